package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Function reference `ElnoViaCoordinator::goToAssigningDriverCancellationReasons`,
 * adapted to a suspending function type.
 */
internal class GoToAssigningDriverCancellationRef(
    receiver: ElnoViaCoordinator,
) : AdaptedFunctionReference(
        1,
        receiver,
        ElnoViaCoordinator::class.java,
        "goToAssigningDriverCancellationReasons",
        "goToAssigningDriverCancellationReasons()V",
        4,
    ),
    suspend () -> Any? {
    /**
     * Runs the target in the caller's coroutine; the receiver's type is checked where this is built.
     */
    override suspend fun invoke() =
        (receiver as ElnoViaCoordinator).goToAssigningDriverCancellationReasons()
}
