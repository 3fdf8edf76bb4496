package pairing.finalization

internal suspend fun PairingFinalizationViewModelImpl.OnBookingRequestErrorCoroutine() {
    // A booking request error leads straight back through onReturn.
    onReturn()
}
