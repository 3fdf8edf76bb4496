package cw;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for an R8-renamed reference: kotlin.jvm.internal.Intrinsics; {@code f} is checkNotNullParameter. */
public final class o_2 {
    public static void f(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
