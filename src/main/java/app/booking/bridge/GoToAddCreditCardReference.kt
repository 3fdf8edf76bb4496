/*
 * Adapts the settings screen's goToAddCreditCard to a no-argument callback.
 */
package app.booking.bridge

import app.intents.SettingsScreen

class GoToAddCreditCardReference(private val target: SettingsScreen) : Function0<Unit> {
    override fun invoke() {
        target.goToAddCreditCard()
    }
}
