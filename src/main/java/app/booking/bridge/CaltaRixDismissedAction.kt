package app.booking.bridge

import app.intents.BookingScreen

/**
 * Lets onCaltaRixDismissed be passed wherever a plain () -> Unit callback is expected.
 */
class CaltaRixDismissedAction(private val receiver: BookingScreen) : () -> Unit {
    override fun invoke() = receiver.onCaltaRixDismissed()
}
