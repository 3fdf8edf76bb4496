/*
 * Lists where a screen can send its host next. Only the favourite cases carry data; the others are
 * plain classes, so their instances compare by identity.
 */
package navigation

import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType

/** Where a screen asks its host to go next. */
sealed class NavigationParams {
    data class CreateFavourite(val type: DomainFavouriteType) : NavigationParams()
    data class FavouriteSelected(val favourite: DomainFavourite) : NavigationParams()
    class ActivityResult : NavigationParams()
    class ShowOptions : NavigationParams()
    class Destination : NavigationParams()
}
