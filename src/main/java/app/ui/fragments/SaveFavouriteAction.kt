/*
 * Adapts the view model's save to the (String, DomainFavourite) -> Unit function type. Invoking it
 * forwards both arguments unchanged.
 */
package app.ui.fragments

import app.favouriteconfirm.ConfirmFavouriteViewModel
import com.belronex.core.domain.model.favourites.DomainFavourite

/** Saves the favourite under the name confirmed. */
class SaveFavouriteAction(private val viewModel: ConfirmFavouriteViewModel) : (String, DomainFavourite) -> Unit {
    override fun invoke(name: String, place: DomainFavourite) = viewModel.save(name, place)
}
