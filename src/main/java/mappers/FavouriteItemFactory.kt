/*
 * Turns a favourite into the chip model for the pickup screen and wires its click callbacks.
 */
package mappers

import android.content.Context
import androidx.core.content.ContextCompat
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.klmtaxis.R
import favouritelist.SavedFavouriteItem
import favourites.Favourite
import favourites.MissingFavourite
import items.FavouriteItem

/** The pickup screen's chip of a favourite: a saved one is chosen or edited, a missing one added. */
object FavouriteItemFactory {
    /**
     * A saved favourite becomes a selected chip with the favourites icon; its click passes its id
     * to itemSelectedFunction and its long click passes the id to actionsSelectedReference. A
     * missing favourite becomes an unselected chip with no icon and an empty summary. It is
     * labelled with the add-home string for HOME and the add-work string for any other type, and
     * its click passes the type to addFavouriteFunction. Any other kind of Favourite yields null,
     * which callers have to handle.
     */
    fun create(
        context: Context,
        favourite: Favourite,
        itemSelectedFunction: (String) -> Unit,
        addFavouriteFunction: (DomainFavouriteType) -> Unit,
        actionsSelectedReference: (String) -> Unit,
    ): FavouriteItem? = when (favourite) {
        is SavedFavouriteItem -> FavouriteItem(
            id = favourite.id,
            displayName = favourite.favourite.name,
            summary = favourite.favourite.address.description,
            icon = ContextCompat.getDrawable(context, R.drawable.ic_favourites),
            isSelected = true,
            onClick = { itemSelectedFunction(favourite.id) },
            favourite = favourite.favourite,
            onLongClick = { actionsSelectedReference(favourite.id) },
        )
        is MissingFavourite -> FavouriteItem(
            id = favourite.id,
            displayName = context.getString(if (favourite.type == DomainFavouriteType.HOME) R.string.pickup_favourite_add_home else R.string.pickup_favourite_add_work),
            summary = "",
            icon = null,
            isSelected = false,
            onClick = { addFavouriteFunction(favourite.type) },
        )
        else -> null
    }
}
