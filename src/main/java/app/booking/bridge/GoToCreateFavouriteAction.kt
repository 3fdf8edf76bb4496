/*
 * Adapts goToCreateFavourite on the held BookingNavigator into a callback that takes the
 * CreateFavourite navigation parameters and passes them on unchanged.
 */
package app.booking.bridge

import app.booking.navigation.BookingNavigator
import navigation.NavigationParams as DomainNavigationParams

class GoToCreateFavouriteAction(private val receiver: BookingNavigator) : (DomainNavigationParams.CreateFavourite) -> Unit {
    override fun invoke(params: DomainNavigationParams.CreateFavourite) =
        receiver.goToCreateFavourite(params)
}
