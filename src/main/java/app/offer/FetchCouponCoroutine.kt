package app.offer

import results.CardLookupResult

internal class FetchCouponCoroutine(val viewModel: OfferViewModelImpl) {
    public suspend operator fun invoke() {
        // A failed fetch clears any earlier coupon instead of keeping it.
        viewModel.selectedFleetInfo =
            when (val result = viewModel.promoRepository.fetchCoupon()) {
                is CardLookupResult.CardLookupSuccess -> result.data
                is CardLookupResult.CardLookupFailure -> null
            }
        // Posted after the assignment, so promo codes are disabled exactly when no coupon is held.
        viewModel.isPromoCodeEnabledData.postValue(viewModel.selectedFleetInfo != null)
    }
}
