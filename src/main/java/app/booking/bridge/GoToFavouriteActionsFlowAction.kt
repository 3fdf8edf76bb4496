/*
 * Hands the chosen DomainFavourite to goToFavouriteActions on the held SettingsScreen, as a
 * one-argument callback.
 */
package app.booking.bridge

import app.intents.SettingsScreen
import com.belronex.core.domain.model.favourites.DomainFavourite

class GoToFavouriteActionsFlowAction(private val receiver: SettingsScreen) : (DomainFavourite) -> Unit {
    override fun invoke(domainFavourite: DomainFavourite) =
        receiver.goToFavouriteActions(domainFavourite)
}
