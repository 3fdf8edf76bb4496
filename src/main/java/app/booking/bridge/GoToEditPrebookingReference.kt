/*
 * Adapts the booking screen's goToEditPrebooking to a no-argument callback.
 */
package app.booking.bridge

import app.intents.BookingScreen

class GoToEditPrebookingReference(private val target: BookingScreen) : Function0<Unit> {
    override fun invoke() {
        target.goToEditPrebooking()
    }
}
