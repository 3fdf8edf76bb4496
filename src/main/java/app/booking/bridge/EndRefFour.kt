package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::end`.
 */
internal class EndRefFour(
    receiver: ElnoViaCoordinator,
) : FunctionReferenceImpl(
        2,
        receiver,
        ElnoViaCoordinator::class.java,
        "end",
        "end(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function2<navigation.NavigationParams, Continuation<*>, Any?> {
    /**
     * Runs the target in the caller's coroutine; the receiver's type is checked where this is built.
     */
    override fun invoke(params: navigation.NavigationParams, c: Continuation<*>) = (receiver as ElnoViaCoordinator).end(c)
}
