package yo

import android.content.Context
import androidx.fragment.app.m0_2
import payment.PaymentMethod

/** The label of a booking's payment method: its title and, for a card, the last four digits. */
class PaymentMethodMapper(private val context: Context) {
    fun map(paymentMethod: PaymentMethod) = listOfNotNull(m0_2.f(paymentMethod, context), m0_2.e(paymentMethod, context)).joinToString(" ")
}
