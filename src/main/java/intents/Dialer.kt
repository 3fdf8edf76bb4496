/*
 * Opens the dialer with a number filled in, started from the current activity. With no activity it
 * returns a failure and starts nothing.
 */
package intents

import android.content.Intent
import android.net.Uri
import errors.DomainError
import provider.ContextProvider
import results.PaymentMethodDeleteResult

/** Opens the phone's dialer with a number, from the activity in front. */
class Dialer(private val contextProvider: ContextProvider) {
    fun dial(phone: String): PaymentMethodDeleteResult {
        val activity = contextProvider.currentActivity() ?: return PaymentMethodDeleteResult.Failure(DomainError("No screen to dial from"))
        // ACTION_DIAL only fills in the number; the user still places the call.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        return PaymentMethodDeleteResult.Success
    }
}
