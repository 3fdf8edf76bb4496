/*
 * Builds a one-line payment label by joining the title and the subtitle with a space; a null
 * subtitle leaves just the title.
 */
package yo

import android.content.Context
import androidx.fragment.app.PaymentMethodHelpers
import payment.PaymentMethod

/** The label of a booking's payment method: its title and, for a card, the last four digits. */
class PaymentMethodMapper(private val context: Context) {
    fun map(paymentMethod: PaymentMethod) = listOfNotNull(PaymentMethodHelpers.title(paymentMethod, context), PaymentMethodHelpers.subtitle(paymentMethod, context)).joinToString(" ")
}
