/*
 * Hands the chosen DomainFavourite to goToFavouriteActions on the held BookingNavigator, as a
 * one-argument callback.
 */
package app.booking.bridge

import app.booking.navigation.BookingNavigator
import com.belronex.core.domain.model.favourites.DomainFavourite

class GoToFavouriteActionsAction(private val receiver: BookingNavigator) : (DomainFavourite) -> Unit {
    override fun invoke(domainFavourite: DomainFavourite) =
        receiver.goToFavouriteActions(domainFavourite)
}
