package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::end`.
 */
internal class EndRefFour(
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
     * continuation is the caller's continuation for the suspending end. The Any? result may be the
     * suspension marker rather than a value.
     */
    override fun invoke(continuation: Continuation<*>): Any? = (receiver as ElnoViaCoordinator).end(continuation)
}
