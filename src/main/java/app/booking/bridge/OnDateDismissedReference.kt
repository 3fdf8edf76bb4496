/*
 * Adapts the booking screen's onDateDismissed to a no-argument callback.
 */
package app.booking.bridge

import app.intents.BookingScreen

class OnDateDismissedReference(private val target: BookingScreen) : Function0<Unit> {
    override fun invoke() {
        target.onDateDismissed()
    }
}
