package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::onSetTipDismissed`.
 *
 * Receiver: the active `ElnoViaCoordinator`.
 */
internal class SetTipDismissedRef(
    receiver: ElnoViaCoordinator,
) : FunctionReferenceImpl(
        0,
        receiver,
        ElnoViaCoordinator::class.java,
        "onSetTipDismissed",
        "onSetTipDismissed()V",
        0,
    ),
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * A null or non-ElnoViaCoordinator receiver fails at this cast. The target is void, so
     * this returns Unit.
     */
    override fun invoke(): Any? = (receiver as ElnoViaCoordinator).onSetTipDismissed()
}
