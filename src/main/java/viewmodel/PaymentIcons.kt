package viewmodel

import com.belronex.klmtaxis.R
import payment.PaymentMethod

/** The icon of a payment method; none selected shows the same. */
@Suppress("UnusedReceiverParameter")
fun PaymentMethod?.icon() = R.drawable.ic_payment_method
