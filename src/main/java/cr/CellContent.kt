package cr

import androidx.annotation.DrawableRes

/** An icon of a cell: its drawable and, for an icon button, its click. */
class CellIconModel(@DrawableRes val icon: Int, val onClick: (() -> Unit)? = null)

/** What a cell shows: a title, a subtitle, an icon at each end, and its click. */
class CellContent(
    val title: String?,
    val subtitle: String? = null,
    val leadingIcon: CellIconModel? = null,
    val trailingIcon: CellIconModel? = null,
    val onClick: (() -> Unit)? = null,
)
