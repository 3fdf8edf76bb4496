/*
 * Suspending view-model extension that simply awaits fetchFare and returns.
 */
package pairing.finalization

internal suspend fun PairingFinalizationViewModelImpl.fetchAddressCoroutine() {
    fetchFare()
}
