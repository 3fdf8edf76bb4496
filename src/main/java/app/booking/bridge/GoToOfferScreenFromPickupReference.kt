/*
 * Adapts goToOfferScreenFromPickup to a suspend callback, so it must be called from within a
 * coroutine.
 */
package app.booking.bridge

import app.intents.BookingScreen

class GoToOfferScreenFromPickupReference(private val target: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = target.goToOfferScreenFromPickup()
}
