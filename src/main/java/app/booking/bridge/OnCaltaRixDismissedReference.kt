package app.booking.bridge

import app.intents.BookingScreen

/**
 * Adapts onCaltaRixDismissed to a no-argument callback; keeps target reachable while held.
 */
class OnCaltaRixDismissedReference(private val target: BookingScreen) : Function0<Unit> {
    override fun invoke() {
        target.onCaltaRixDismissed()
    }
}
