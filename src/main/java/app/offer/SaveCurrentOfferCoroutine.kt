/*
 * Saves the selected offer through the offer repository. On success it records the offer's id as
 * selectedOfferId, and on failure it posts a generic error dialog.
 */
package app.offer

import common.Resource
import dialogs.GenericErrorDialog
import results.PaymentMethodDeleteResult

internal class SaveCurrentOfferCoroutine(
    val viewModel: OfferViewModelImpl,
) {
    public suspend operator fun invoke() {
        when (val result = viewModel.offerRepository.save(viewModel.selectedOffer)) {
            is PaymentMethodDeleteResult.Success -> {
                // Reads selectedOffer again after the save, so a null offer gives a null id. A
                // failure leaves selectedOfferId unchanged.
                viewModel.selectedOfferId = viewModel.selectedOffer?.id
            }

            is PaymentMethodDeleteResult.Failure -> {
                viewModel.screenEvents.postValue(Resource(GenericErrorDialog()))
            }
        }
    }
}
