/*
 * Wraps a saved domain favourite as a list entry that takes the favourite's own id.
 */
package favouritelist

import com.belronex.core.domain.model.favourites.DomainFavourite
import favourites.Favourite

/** A favourite that the user saved. */
data class SavedFavouriteItem(val favourite: DomainFavourite) : Favourite {
    override val id get() = favourite.id
}
