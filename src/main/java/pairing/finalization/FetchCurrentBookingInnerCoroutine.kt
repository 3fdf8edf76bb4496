/*
 * Retry entry point used by the booking error dialog; it delegates to onRetry.
 */
package pairing.finalization

internal suspend fun PairingFinalizationViewModelImpl.fetchCurrentBookingInnerCoroutine() {
    onRetry()
}
