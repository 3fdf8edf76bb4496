package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::end`.
 */
internal class EndRefSix(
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
     * Same forwarding as the other EndRef bridges. The result may be the suspension marker, and a
     * wrong receiver fails at the cast.
     */
    override fun invoke(p1: Continuation<*>): Any? = (receiver as ElnoViaCoordinator).end(p1)
}
