/*
 * Adapts the settings screen's onPaymentDismissed to a no-argument callback.
 */
package app.booking.bridge

import app.intents.SettingsScreen

class PaymentDismissedReference(private val target: SettingsScreen) : Function0<Unit> {
    override fun invoke() {
        target.onPaymentDismissed()
    }
}
