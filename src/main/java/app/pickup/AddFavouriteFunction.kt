/*
 * Adapts a favourite type into a one-argument callback that asks the view model to navigate to
 * adding a favourite of that type.
 */
package app.pickup

import com.belronex.core.domain.model.favourites.DomainFavouriteType
import events.PickupNavigation

class AddFavouriteFunction(private val viewModel: PickupViewModel) : Function1<DomainFavouriteType, Unit> {

    override fun invoke(favouriteType: DomainFavouriteType) {
        viewModel.navigate(PickupNavigation.AddFavourite(favouriteType))
    }
}
