/*
 * Turns a payment token into a payment method. On success it sets that method and launches the
 * booking request, and on failure it posts a generic error dialog.
 */
package app.offer

import common.Resource
import dialogs.GenericErrorDialog
import results.CardLookupResult

internal class RequestGooglePayPaymentMethodFromIntentCoroutine(
    val viewModel: OfferViewModelImpl,
    val paymentToken: String,
) {
    public suspend operator fun invoke() {
        when (val result = viewModel.bookingService.fetchPaymentMethod(paymentToken)) {
            is CardLookupResult.CardLookupSuccess -> {
                // The method is set before the booking is launched, and a failed lookup never
                // launches a booking.
                viewModel.setPaymentMethodUseCase.setPaymentMethod(result.data)
                viewModel.launchBookingRequest()
            }

            is CardLookupResult.CardLookupFailure -> {
                viewModel.screenEvents.postValue(Resource(GenericErrorDialog()))
            }
        }
    }
}
