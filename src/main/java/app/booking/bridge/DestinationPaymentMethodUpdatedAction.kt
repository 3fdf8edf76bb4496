package app.booking.bridge

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pairing.finalization.OnPaymentMethodUpdatedCoroutine
import pairing.finalization.PairingFinalizationViewModelImpl

class DestinationPaymentMethodUpdatedAction(private val receiver: PairingFinalizationViewModelImpl) :
    () -> Unit {
    override fun invoke() {
        // launch returns immediately, so validateBooking runs without waiting for this IO
        // coroutine to finish.
        receiver.viewModelScope.launch(Dispatchers.IO, block = OnPaymentMethodUpdatedCoroutine(receiver, null))
        receiver.validateBooking()
    }
}
