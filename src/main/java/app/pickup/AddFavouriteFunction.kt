package app.pickup

import com.belronex.core.domain.model.favourites.DomainFavouriteType
import events.PickupNavigation

class AddFavouriteFunction(private val viewModel: PickupViewModel) : Function1<DomainFavouriteType, Unit> {

    override fun invoke(p1: DomainFavouriteType) {
        // Only navigates; the favourite is saved on the next screen.
        viewModel.navigate(PickupNavigation.AddFavourite(p1))
    }
}
