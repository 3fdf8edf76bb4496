/*
 * Fetches the fare for one offer request, writes it into that request's cached entry, refreshes
 * the offer items and tracks the fetch. A failed fetch changes nothing.
 */
package app.offer

import analytics.FareFetchedEvent
import booking.Offer
import fares.Fare
import results.CardLookupResult

internal class FetchFareJobCoroutine(
    val viewModel: OfferViewModelImpl,
    val fareRequest: Offer,
) {
    public suspend operator fun invoke() {
        when (val result = viewModel.offerRepository.fetchFare(fareRequest)) {
            is CardLookupResult.CardLookupSuccess -> {
                // If offerCache has no entry for fareRequest, the fare is dropped, but the items
                // are still refreshed and the event still tracked. Data that is not a Fare throws
                // ClassCastException.
                viewModel.offerCache[fareRequest]?.domainFare =
                    result.data as Fare
                viewModel.updateOfferItems()
                viewModel.track(viewModel.analyticsTracker, FareFetchedEvent)
            }

            is CardLookupResult.CardLookupFailure -> Unit
        }
    }
}
