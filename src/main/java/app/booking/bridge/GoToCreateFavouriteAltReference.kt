/*
 * One-argument callback that passes each CreateFavourite unchanged to the booking screen's
 * goToCreateFavourite.
 */
package app.booking.bridge

import app.intents.BookingScreen
import navigation.NavigationParams.CreateFavourite

class GoToCreateFavouriteAltReference(private val target: BookingScreen) : Function1<CreateFavourite, Unit> {
    override fun invoke(favourite: CreateFavourite) {
        target.goToCreateFavourite(favourite)
    }
}
