package app.preconditions;

/** Stand-in for an R8-renamed reference: kotlin.jvm.internal.Intrinsics (the same calls as checks.ParamChecks). */
public final class ParamChecks extends checks.ParamChecks {
}
