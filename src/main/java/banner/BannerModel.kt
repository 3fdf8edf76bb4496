/*
 * Data of a message banner and its optional icon, a drawable resource id.
 */
package banner

import androidx.annotation.DrawableRes

data class BannerIcon(@DrawableRes val resId: Int)

/** A message banner: its texts, and the icon and action that tapping it runs. */
data class BannerModel(val title: String, val description: String, val icon: BannerIcon? = null, val onAction: (() -> Unit)? = null)
