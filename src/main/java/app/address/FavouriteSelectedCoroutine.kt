/*
 * Sends an analytics event naming the kind of favourite the user picked, through the view model's
 * tracking use case.
 */
package app.address

import addressmodel.FavouriteItem
import analyticsevents.CustomFavouriteSelected
import analyticsevents.HomeFavouriteSelected
import analyticsevents.WorkFavouriteSelected
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import extensions.trackEvent

/**
 * @see [AddressViewModel.onFavouriteSelected].
 */
internal suspend fun FavouriteSelectedCoroutine(item: FavouriteItem, addressViewModel: AddressViewModel) {
    // A null favourite, or any type other than HOME, WORK or CUSTOM, reaches the empty branch and
    // sends no event.
    when (item.favourite?.type) {
        DomainFavouriteType.HOME -> trackEvent(addressViewModel.trackAnalyticsEvent, HomeFavouriteSelected)

        DomainFavouriteType.WORK -> trackEvent(addressViewModel.trackAnalyticsEvent, WorkFavouriteSelected)

        DomainFavouriteType.CUSTOM -> trackEvent(addressViewModel.trackAnalyticsEvent, CustomFavouriteSelected)

        else -> {}
    }
}
