package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::end`.
 */
internal class EndRefFive(
    receiver: Any?,
) : FunctionReferenceImpl(
        1,
        receiver,
        ElnoViaCoordinator::class.java,
        "end",
        "end(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function1<Continuation<*>, Any?> {
    /**
     * Passes p1 through as the continuation of the suspending end. The returned Any? may be the
     * suspension marker.
     */
    override fun invoke(p1: Continuation<*>): Any? = (receiver as ElnoViaCoordinator).end(p1)
}
