/*
 * Adapts the booking screen's onOfferListDismissed to a no-argument callback.
 */
package app.booking.bridge

import app.intents.BookingScreen

class OnOfferListDismissedReference(private val target: BookingScreen) : Function0<Unit> {
    override fun invoke() {
        target.onOfferListDismissed()
    }
}
