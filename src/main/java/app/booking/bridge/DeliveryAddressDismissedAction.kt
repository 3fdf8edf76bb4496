/*
 * Forwards each call to onDeliveryAddressDismissed on the held SettingsScreen, so it can be passed
 * as a () -> Unit callback.
 */
package app.booking.bridge

import app.intents.SettingsScreen

class DeliveryAddressDismissedAction(private val receiver: SettingsScreen) : () -> Unit {
    override fun invoke() {
        receiver.onDeliveryAddressDismissed()
    }
}
