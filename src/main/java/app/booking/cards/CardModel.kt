package app.booking.cards

import androidx.annotation.DrawableRes

/** The title of a card. */
class TitleModel(val text: String)

/** What a card shows: an optional icon, a title, a leading and a trailing text side by side, and a caption. */
class CardModel(
    @DrawableRes val icon: Int? = null,
    val title: TitleModel? = null,
    val leading: String? = null,
    val trailing: String? = null,
    val caption: String? = null,
)
