package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `ElnoViaCoordinator::goToStoreRatingPrompt`;
 * receiver = the active `ElnoViaCoordinator` instance.
 */
internal class GoToStoreRatingPromptRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        1,
        receiver,
        ElnoViaCoordinator::class.java,
        "goToStoreRatingPrompt",
        "goToStoreRatingPrompt(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function1<Continuation<*>, Any?> {
    /**
     * The continuation goes to the suspending prompt call unchanged. The Any? result may be the
     * suspension marker, and a wrong receiver fails at the cast.
     */
    override fun invoke(p1: Continuation<*>): Any? = (receiver as ElnoViaCoordinator).goToStoreRatingPrompt(p1)
}
