/*
 * Adapts the booking screen's onViaAddressDismissed to a no-argument callback.
 */
package app.booking.bridge

import app.intents.BookingScreen

class OnViaAddressDismissedReference(private val target: BookingScreen) : Function0<Unit> {
    override fun invoke() {
        target.onViaAddressDismissed()
    }
}
