/*
 * Only onPairingInfoSelectionDismissed is a suspend function, so only that step must be called
 * from a coroutine.
 */
package app.bookingflow

/** The booking flow's steps after pairing with a taxi: the finalization, and leaving it. */
interface BookingFlowCoordinator {
    fun end()
    fun goToFinalization()
    fun onDestinationDismissed()
    suspend fun onPairingInfoSelectionDismissed()
}
