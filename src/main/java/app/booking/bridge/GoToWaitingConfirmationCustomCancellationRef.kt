package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::goToWaitingConfirmationCustomCancellationReason`.
 */
internal class GoToWaitingConfirmationCustomCancellationRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        0,
        receiver,
        ElnoViaCoordinator::class.java,
        "goToWaitingConfirmationCustomCancellationReason",
        "goToWaitingConfirmationCustomCancellationReason()V",
        0,
    ),
    Function0<Any?> {
    /**
     * A null or non-ElnoViaCoordinator receiver fails at this cast. The target is void, so
     * callers always get Unit back.
     */
    override fun invoke(): Any? {
        return (receiver as ElnoViaCoordinator).goToWaitingConfirmationCustomCancellationReason()
    }
}
