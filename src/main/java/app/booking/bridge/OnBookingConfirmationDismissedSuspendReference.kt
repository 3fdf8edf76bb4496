/*
 * Suspend invoke that calls onBookingConfirmationDismissed, the same as
 * OnBookingConfirmationDismissedReference.
 */
package app.booking.bridge

import app.intents.BookingScreen

class OnBookingConfirmationDismissedSuspendReference(private val target: BookingScreen) {
    suspend operator fun invoke() = target.onBookingConfirmationDismissed()
}
