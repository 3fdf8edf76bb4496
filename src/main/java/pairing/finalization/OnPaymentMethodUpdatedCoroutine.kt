/*
 * Suspending handler for an updated payment method; it delegates to fetchPaymentInfo.
 */
package pairing.finalization

internal suspend fun PairingFinalizationViewModelImpl.onPaymentMethodUpdatedCoroutine() {
    fetchPaymentInfo()
}
