/*
 * Adapts the booking screen's goToPrebookingConfirmationCustomCancellationReason to a no-argument
 * callback.
 */
package app.booking.bridge

import app.intents.BookingScreen

class GoToPrebookingCancellationReasonReference(private val target: BookingScreen) : Function0<Unit> {
    override fun invoke() {
        target.goToPrebookingConfirmationCustomCancellationReason()
    }
}
