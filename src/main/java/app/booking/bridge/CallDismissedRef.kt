package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::onCallDismissed`.
 */
internal class CallDismissedRef(
    receiver: ElnoViaCoordinator,
) : FunctionReferenceImpl(
        0,
        receiver,
        ElnoViaCoordinator::class.java,
        "onCallDismissed",
        "onCallDismissed()V",
        0,
    ),
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Fails at the cast unless the receiver is a ElnoViaCoordinator. This always returns
     * Unit.
     */
    override fun invoke(): Any? = (receiver as ElnoViaCoordinator).onCallDismissed()
}
