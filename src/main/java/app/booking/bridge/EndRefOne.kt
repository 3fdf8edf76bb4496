package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::end`.
 */
internal class EndRefOne(
    receiver: ElnoViaCoordinator,
) : FunctionReferenceImpl(
        1,
        receiver,
        ElnoViaCoordinator::class.java,
        "end",
        "end(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    suspend () -> Any? {
    /**
     * Runs the target in the caller's coroutine; the receiver's type is checked where this is built.
     */
    override suspend fun invoke() = (receiver as ElnoViaCoordinator).end()
}
