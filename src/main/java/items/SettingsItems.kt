/*
 * Models the rows of a favourites list. Each favourite row or placeholder row carries its display
 * data and callbacks, and the final add row has no id.
 */
package items

import android.graphics.drawable.Drawable

import com.belronex.core.domain.model.favourites.DomainFavourite

/** A row of a favourites list; [id] finds the favourite behind it, if any. */
sealed interface SettingsItem {
    val id: String?
}

/**
 * A favourite's row, or a placeholder for one; [onClick] gets the row's position, [onLongClick]
 * opens the favourite's actions.
 */
data class FavouriteItem(
    override val id: String,
    val displayName: String,
    val summary: String,
    val icon: Drawable?,
    val isSelected: Boolean,
    val onClick: (Int) -> Unit,
    val favourite: DomainFavourite? = null,
    val onLongClick: (() -> Unit)? = null,
) : SettingsItem

/** The last row, to add a custom favourite. */
data class AddFavouriteItem(val summary: String, val onClick: () -> Unit) : SettingsItem {
    /**
     * Always null, so a lookup by id never matches the add row.
     */
    override val id: String? get() = null
}

/**
 * Re-exports the shared CouponIcon model into this package.
 */
typealias CouponIcon = models.CouponIcon
