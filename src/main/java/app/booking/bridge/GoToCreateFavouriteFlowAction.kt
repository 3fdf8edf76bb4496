/*
 * Forwards CreateFavourite navigation parameters unchanged to goToCreateFavourite on the held
 * SettingsScreen, as a one-argument callback.
 */
package app.booking.bridge

import app.intents.SettingsScreen
import navigation.NavigationParams as DomainNavigationParams

class GoToCreateFavouriteFlowAction(private val receiver: SettingsScreen) : (DomainNavigationParams.CreateFavourite) -> Unit {
    override fun invoke(params: DomainNavigationParams.CreateFavourite) =
        receiver.goToCreateFavourite(params)
}
