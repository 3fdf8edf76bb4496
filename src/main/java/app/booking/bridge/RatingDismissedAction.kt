/*
 * Adapts onRatingDismissed on the held BookingScreen into a suspending no-argument callback.
 */
package app.booking.bridge

import app.intents.BookingScreen

class RatingDismissedAction(private val receiver: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = receiver.onRatingDismissed()
}
