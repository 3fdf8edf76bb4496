package co;

import kotlin.jvm.functions.Function0;
import pv.g_2;
import pv.m_2;

/** Stand-in for an R8-renamed reference: kotlin's LazyKt; {@code b} is lazy(initializer). */
public final class h0_2 {
    public static <T> g_2<T> b(Function0<? extends T> initializer) {
        return new m_2<>(initializer);
    }
}
