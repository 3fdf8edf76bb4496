package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::end`.
 */
internal class EndRefThree(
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
     * Identical to the other EndRef bridges: p1 is the caller's continuation, and the result may
     * be the suspension marker.
     */
    override fun invoke(p1: Continuation<*>): Any? = (receiver as ElnoViaCoordinator).end(p1)
}
