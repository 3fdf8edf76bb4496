package checks;

import kotlin.jvm.internal.Intrinsics;

/** R8's repackaged name for the Kotlin stdlib's parameter checks (kotlin.jvm.internal.Intrinsics). */
public final class ParamChecks {
    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
