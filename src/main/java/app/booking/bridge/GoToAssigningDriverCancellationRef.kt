package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Function reference `ElnoViaCoordinator::goToAssigningDriverCancellationReasons`,
 * adapted to a suspending function type.
 */
internal class GoToAssigningDriverCancellationRef(
    receiver: Any?,
) : AdaptedFunctionReference(
        1,
        receiver,
        ElnoViaCoordinator::class.java,
        "goToAssigningDriverCancellationReasons",
        "goToAssigningDriverCancellationReasons()V",
        4,
    ),
    kotlin.jvm.functions.Function1<Continuation<*>, Any?> {
    /**
     * p1 is never forwarded because the target takes no continuation. The call finishes before
     * returning, so the result is always Unit and never a suspension marker.
     */
    override fun invoke(p1: Continuation<*>): Any? =
        (receiver as ElnoViaCoordinator).goToAssigningDriverCancellationReasons()
}
