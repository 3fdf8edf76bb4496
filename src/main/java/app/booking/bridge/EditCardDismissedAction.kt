/*
 * Lets onEditCardDismissed on the held BookingScreen serve as a () -> Unit callback.
 */
package app.booking.bridge

import app.intents.BookingScreen

class EditCardDismissedAction(private val receiver: BookingScreen) : () -> Unit {
    override fun invoke() {
        receiver.onEditCardDismissed()
    }
}
