package app.pickup

import favourites.FavouriteFound

// Looks up the selected action and forwards a found favourite to the view model.
internal class ActionsSelectedReference(private val receiver: PickupViewModel) : (String) -> Unit {
    override fun invoke(favouriteId: String) {
        val result = receiver.findFavourite(favouriteId)
        // Any other lookup result is ignored, so nothing reaches the view model.
        if (result is FavouriteFound) {
            receiver.onFavouriteSelected(result.favourite)
        }
    }
}
