package app.menu

import badge.BadgeModel
import icons.PaymentMethodMenuModel

/**
 * A UI model for a menu item.
 *
 * @property icon icon
 * @property text text
 * @property isVisible visibility
 * @property onClick click listener
 */
data class MenuItemModel(
    val icon: PaymentMethodMenuModel,
    val text: String,
    val badge: BadgeModel = BadgeModel(),
    val isVisible: Boolean = true,
    val onClick: Function0<Unit>? = null,
)
