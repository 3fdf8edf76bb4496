package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::goToWaitingConfirmationCancellationReasons`.
 */
internal class GoToWaitingConfirmationCancellationReasonsRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        1,
        receiver,
        ElnoViaCoordinator::class.java,
        "goToWaitingConfirmationCancellationReasons",
        "goToWaitingConfirmationCancellationReasons(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    Function1<Continuation<*>, Any?> {
    /**
     * The continuation must be the caller's own, since it is handed straight to the suspending
     * target. The result may be the suspension marker rather than a value.
     */
    override fun invoke(continuation: Continuation<*>): Any? {
        return (receiver as ElnoViaCoordinator).goToWaitingConfirmationCancellationReasons(continuation)
    }
}
