package common

import androidx.annotation.DrawableRes
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.klmtaxis.R
import payment.PaymentMethod

/** The icon of a payment method's row: a card, or the other methods' one. */
@DrawableRes
fun iconRes(paymentMethod: PaymentMethod) = if (paymentMethod is DomainCard) R.drawable.ic_payment_card else R.drawable.ic_payment_other
