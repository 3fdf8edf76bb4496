/*
 * Callback that passes a DomainFavourite unchanged to the booking screen's goToFavouriteActions,
 * the same as GoToFavouriteActionsReference.
 */
package app.booking.bridge

import app.intents.BookingScreen
import com.belronex.core.domain.model.favourites.DomainFavourite

class GoToFavouriteActionsAltReference(private val target: BookingScreen) : Function1<DomainFavourite, Unit> {
    override fun invoke(favourite: DomainFavourite) {
        target.goToFavouriteActions(favourite)
    }
}
