/*
 * Refreshes the view model's schedule, promo code and driver notes config in that fixed order.
 */
package app.offer

internal class FetchConfigCoroutine(val viewModel: OfferViewModelImpl) {
    public suspend operator fun invoke() {
        viewModel.updateScheduleConfig()
        viewModel.updatePromoCodeConfig()
        viewModel.updateDriverNotesConfig()
    }
}
