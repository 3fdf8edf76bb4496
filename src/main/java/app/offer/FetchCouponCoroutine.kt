/*
 * Fetches a coupon, stores it as the view model's selected coupon and posts whether promo codes
 * are enabled.
 */
package app.offer

import results.CardLookupResult

internal class FetchCouponCoroutine(val viewModel: OfferViewModelImpl) {
    public suspend operator fun invoke() {
        // A failed lookup replaces any earlier coupon with null instead of keeping it.
        viewModel.selectedCoupon =
            when (val result = viewModel.couponRepository.fetchCoupon()) {
                is CardLookupResult.CardLookupSuccess -> result.data
                is CardLookupResult.CardLookupFailure -> null
            }
        // Runs after the assignment, so it posts true only when a coupon was just stored.
        viewModel.isPromoCodeEnabledData.postValue(viewModel.selectedCoupon != null)
    }
}
