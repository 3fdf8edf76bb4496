package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::updateElnoViaStep`.
 * Same body as [UpdateElnoViaStepRefOne].
 */
internal class UpdateElnoViaStepRefTwo(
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
     * Makes the same call as UpdateElnoViaStepRefOne. The continuation goes through
     * unchanged, and the result may be the suspension marker.
     */
    override fun invoke(p1: Continuation<*>): Any? =
        (receiver as ElnoViaCoordinator).updateElnoViaStep(p1)
}
