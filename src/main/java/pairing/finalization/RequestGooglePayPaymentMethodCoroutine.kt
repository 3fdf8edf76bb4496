/*
 * Turns a Google Pay payment token into a payment method through tokenUseCase. On success it
 * stores the method before calling requestBooking. On failure it posts a default error dialog
 * event.
 */
package pairing.finalization

import dialog.ErrorDialogConfig
import event.Event
import results.CardLookupResult.CardLookupFailure
import results.CardLookupResult.CardLookupSuccess

internal suspend fun PairingFinalizationViewModelImpl.requestGooglePayPaymentMethodCoroutine(paymentToken: String) {
    when (val result = tokenUseCase(paymentToken)) {
        is CardLookupSuccess -> result.value.also { newMethod ->
            setPaymentMethodUseCase.setPaymentMethod(newMethod)
            requestBooking()
        }
        is CardLookupFailure -> navigationEvents.postValue(Event(ErrorDialogConfig()))
    }
}
