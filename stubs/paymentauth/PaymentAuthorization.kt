/**
 * Stand-in for Stripe's confirmation of a booking's payment (PaymentLauncher.confirm with the
 * payment intent's client secret), whose servers and authentication screen can't be reached here:
 * it answers at once, as the stand-in backend recorded the intent when it created the booking:
 * Completed, or Failed with the card's decline.
 */
package paymentauth

import com.stripe.android.payments.paymentlauncher.PaymentResult
import java.util.concurrent.ConcurrentHashMap

object PaymentAuthorization {
    /** Client secret to the card's decline ("" when it authorises). */
    private val intents = ConcurrentHashMap<String, String>()

    /** The backend's side: the intent of [clientSecret] and why its card is declined (null: it authorises). */
    fun record(clientSecret: String, decline: String?) {
        intents[clientSecret] = decline.orEmpty()
    }

    /**
     * Canceled, which Stripe's launcher returns when the user abandons authentication, never comes
     * from here.
     */
    fun confirm(clientSecret: String): PaymentResult = when (val decline = intents[clientSecret]) {
        null -> PaymentResult.Failed(IllegalArgumentException("No such payment intent"))
        "" -> PaymentResult.Completed
        else -> PaymentResult.Failed(IllegalStateException(decline))
    }
}
