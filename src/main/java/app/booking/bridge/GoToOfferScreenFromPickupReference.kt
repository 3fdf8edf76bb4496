package app.booking.bridge

import app.intents.BookingScreen

/**
 * Suspending forwarder, callable only from a coroutine; result passes through unchanged.
 */
class GoToOfferScreenFromPickupReference(private val target: BookingScreen) {
    suspend operator fun invoke() = target.goToOfferScreenFromPickup()
}
