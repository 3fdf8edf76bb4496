package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::updateElnoViaStep`.
 */
internal class UpdateElnoViaStepRefOne(
    receiver: Any?,
) : FunctionReferenceImpl(
        1,
        receiver,
        ElnoViaCoordinator::class.java,
        "updateElnoViaStep",
        "updateElnoViaStep(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function1<Continuation<*>, Any?> {
    /**
     * Forwards the continuation to the suspending step update. The caller must treat the Any?
     * result as possibly the suspension marker.
     */
    override fun invoke(p1: Continuation<*>): Any? =
        (receiver as ElnoViaCoordinator).updateElnoViaStep(p1)
}
