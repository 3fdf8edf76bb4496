/*
 * Callback that looks up a favourite by id and, only when it is a SavedFavouriteItem, applies it
 * as the pickup address in an IO coroutine on viewModelScope. Unknown ids and other item kinds are
 * ignored.
 */
package app.pickup

import androidx.lifecycle.viewModelScope
import favouritelist.SavedFavouriteItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemSelectedFunction(
    private val viewModel: PickupViewModel
) : Function1<String, Unit> {

    override fun invoke(favouriteId: String) {
        (viewModel.findFavourite(favouriteId) as? SavedFavouriteItem)?.let { item ->
            val favourite = item.favourite
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.handleFavouriteSelected(favourite)
            }
        }
    }
}
