/*
 * Forwards each call to onEditCardDismissed on the held BookingNavigator.
 */
package app.booking.bridge

import app.booking.navigation.BookingNavigator

class EditCardDismissedForwarder(private val receiver: BookingNavigator) : () -> Unit {
    override fun invoke() = receiver.onEditCardDismissed()
}
