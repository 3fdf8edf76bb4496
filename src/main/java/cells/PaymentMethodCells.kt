/*
 * Row models for the payment method list: an icon button, a cell that can hold one at each end,
 * and a section header. The companion invoke operators accept other parameter names or fewer
 * arguments, and each one maps onto the primary constructor.
 */
package cells

import androidx.annotation.DrawableRes

import paymentmethods.PaymentMethodModel

/** An icon button (also named ActionIcon). */
data class PaymentMethodMenuModel(@DrawableRes val icon: Int, val onClick: (() -> Unit)? = null) {
    /**
     * Takes the first non-null icon among actionResId, iconRes and iconResId, else 0, and the
     * first non-null click in the same way. For example, iconRes = 7 with onClicked = f gives icon
     * 7 and click f.
     */
    companion object {
        /** The other call forms: (actionResId, onActionClicked), (iconRes, onClick), (iconResId, onClicked). */
        operator fun invoke(
            actionResId: Int? = null,
            onActionClicked: (() -> Unit)? = null,
            iconRes: Int? = null,
            onClick: (() -> Unit)? = null,
            iconResId: Int? = null,
            onClicked: (() -> Unit)? = null,
        ) = PaymentMethodMenuModel(actionResId ?: iconRes ?: iconResId ?: 0, onActionClicked ?: onClick ?: onClicked)
    }
}

typealias ActionIcon = PaymentMethodMenuModel

/**
 * A list cell: texts, an icon button at each end, and its click. A payment method's row passes
 * onSelectMethod for the click; a banner passes iconEnd and onClicked.
 */
data class PaymentMethodCellModel(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val startMenu: PaymentMethodMenuModel? = null,
    val endMenu: PaymentMethodMenuModel? = null,
    @JvmField val onClick: (() -> Unit)? = null,
    val onDeleteMethod: (() -> Unit)? = null,
    val accessibilityLabel: String? = null,
) {
    companion object {
        /**
         * The payment method row form: every argument is required, and onSelectMethod becomes
         * onClick.
         */
        operator fun invoke(
            id: String?,
            title: String?,
            subtitle: String?,
            description: String?,
            startMenu: PaymentMethodMenuModel?,
            endMenu: PaymentMethodMenuModel?,
            onSelectMethod: () -> Unit,
            onDeleteMethod: () -> Unit,
            accessibilityLabel: String?,
        ) = PaymentMethodCellModel(id, title, subtitle, description, startMenu, endMenu, onSelectMethod, onDeleteMethod, accessibilityLabel)

        /**
         * The banner form leaves id, description, startMenu and onDeleteMethod null.
         */
        operator fun invoke(title: String?, subtitle: String?, iconEnd: PaymentMethodMenuModel?, onClicked: () -> Unit) =
            PaymentMethodCellModel(title = title, subtitle = subtitle, endMenu = iconEnd, onClick = onClicked)
    }
}

/** The heading above a group of payment methods (personal, business). */
data class PaymentMethodSectionHeaderModel(val heading: String) : PaymentMethodModel
