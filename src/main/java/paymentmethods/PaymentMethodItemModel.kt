/*
 * Pairs one payment method's cell display data with its mutable selected flag and an optional icon
 * drawable.
 */
package paymentmethods

import android.graphics.drawable.Drawable

import common.Selectable

import cells.PaymentMethodCellModel

data class PaymentMethodItemModel(
    val cellModel: PaymentMethodCellModel,
    override var isSelected: Boolean = false,
    val iconDrawable: Drawable? = null
) : PaymentMethodModel, Selectable
