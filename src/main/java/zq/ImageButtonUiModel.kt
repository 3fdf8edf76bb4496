package zq

import androidx.annotation.DrawableRes

/** An icon of a button with the text that describes it. */
data class ButtonIcon(val contentDescription: String, @DrawableRes val icon: Int)

/** A button that shows only an icon. */
data class ImageButtonUiModel(val icon: ButtonIcon, val onClick: () -> Unit)
