/*
 * Applies a selected favourite as the pickup address. It tracks a distinct analytics event for
 * home, work and custom favourites, stores the address in the PICKUP slot, then calls
 * onRatingClosed. Any other favourite type is not tracked but still sets the address.
 */
package app.pickup

import analytics.CustomFavouriteSelectedEvent
import analytics.HomeFavouriteSelectedEvent
import analytics.WorkFavouriteSelectedEvent
import base.trackEvent
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import journey.AddressSlot

internal suspend fun PickupViewModel.handleFavouriteSelected(favourite: DomainFavourite) {
    @Suppress("CascadeIf")
    if (favourite.type == DomainFavouriteType.HOME) {
        analytics.trackEvent(HomeFavouriteSelectedEvent)
    } else if (favourite.type == DomainFavouriteType.WORK) {
        analytics.trackEvent(WorkFavouriteSelectedEvent)
    } else if (favourite.type == DomainFavouriteType.CUSTOM) {
        analytics.trackEvent(CustomFavouriteSelectedEvent)
    }
    pickupRepository.setAddress(AddressSlot.PICKUP, favourite.address)
    onRatingClosed()
}
