package selector

import androidx.annotation.DrawableRes

/** A selector's icon. */
data class SelectorIcon(@DrawableRes val icon: Int)

/** A selector row: its title, name, detail, icon, click, and the text read out for it ([buttonTitle]). */
data class SelectorItem(
    val title: String,
    val name: String?,
    val detail: String?,
    val pickerMenu: SelectorIcon,
    val clickAction: () -> Unit,
    val buttonTitle: String?,
)
