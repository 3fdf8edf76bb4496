/*
 * Calls onEditCardDismissed on the held BookingScreen each time it is invoked.
 */
package app.booking.bridge

import app.intents.BookingScreen

class EditCardDismissedFromJourneyAction(private val receiver: BookingScreen) : () -> Unit {
    override fun invoke() {
        receiver.onEditCardDismissed()
    }
}
