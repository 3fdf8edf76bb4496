/*
 * Lets onDateDismissed on the held BookingScreen serve as a plain () -> Unit callback.
 */
package app.booking.bridge

import app.intents.BookingScreen

class DateDismissedAction(private val receiver: BookingScreen) : () -> Unit {
    override fun invoke() = receiver.onDateDismissed()
}
