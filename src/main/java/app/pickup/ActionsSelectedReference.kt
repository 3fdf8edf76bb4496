package app.pickup

import favourites.FavouriteFound

// Looks up the selected action and forwards a found favourite to the view model.
internal class ActionsSelectedReference(private val receiver: PickupViewModel) : (String) -> Unit {
    override fun invoke(p1: String) {
        val result = receiver.findFavourite(p1)
        // Any other lookup result is ignored, so nothing reaches the view model.
        if (result is FavouriteFound) {
            receiver.onFavouriteSelected(result.favourite)
        }
    }
}
