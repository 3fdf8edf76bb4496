package conditions;

/** Stand-in for an R8-renamed reference: Hilt's Preconditions.checkState. */
public final class StateChecks {
    public static void checkState(boolean expression, String message) {
        dagger.hilt.internal.Preconditions.checkState(expression, message);
    }
}
