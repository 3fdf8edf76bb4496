/*
 * Sends the recent-address-selected analytics event, passing the view model and its tracking use
 * case.
 */
package app.address

import analyticsevents.RecentAddressSelected
import extensions.trackEventInScope

internal suspend fun RecentSelectedCoroutine(addressViewModel: AddressViewModel) =
    trackEventInScope(addressViewModel, addressViewModel.trackAnalyticsEvent, RecentAddressSelected)
