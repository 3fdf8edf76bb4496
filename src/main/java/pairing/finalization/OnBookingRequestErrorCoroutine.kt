/*
 * Suspending counterpart of the booking-request error handler; it delegates to onReturn.
 */
package pairing.finalization

internal suspend fun PairingFinalizationViewModelImpl.onBookingRequestErrorCoroutine() {
    onReturn()
}
