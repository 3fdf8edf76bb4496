package app.booking.bridge

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pairing.finalization.OnPaymentMethodUpdatedCoroutine
import pairing.finalization.PairingFinalizationViewModelImpl

class DestinationPaymentMethodUpdatedAction(private val receiver: PairingFinalizationViewModelImpl) :
    () -> Unit {
    override fun invoke() {
        // The booking is validated once this IO coroutine has refetched the payment info.
        receiver.viewModelScope.launch(Dispatchers.IO) {
            OnPaymentMethodUpdatedCoroutine(receiver, null)(this)
            receiver.validateBooking()
        }
    }
}
