/*
 * Forwards each call to onPickupAddressDismissed on the held SettingsScreen.
 */
package app.booking.bridge

import app.intents.SettingsScreen

class PickupAddressDismissedAction(private val receiver: SettingsScreen) : () -> Unit {
    override fun invoke() {
        receiver.onPickupAddressDismissed()
    }
}
