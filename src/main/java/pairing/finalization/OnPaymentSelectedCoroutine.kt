/*
 * Suspending handler for a selected payment; it also delegates to fetchPaymentInfo.
 */
package pairing.finalization

internal suspend fun PairingFinalizationViewModelImpl.onPaymentSelectedCoroutine() {
    fetchPaymentInfo()
}
