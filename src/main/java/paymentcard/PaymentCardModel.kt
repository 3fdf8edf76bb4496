package paymentcard

import android.graphics.drawable.Drawable
import selector.SelectorItem

/** The payment method card: its selector row and icon. */
data class PaymentCardModel(val item: SelectorItem, val icon: Drawable?)
