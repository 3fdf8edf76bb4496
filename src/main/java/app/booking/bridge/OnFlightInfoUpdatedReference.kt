package app.booking.bridge

import app.prebooking.EditPrebookingViewModel as BookingViewModel

/**
 * Adapts onFlightInfoUpdated to a no-argument callback; keeps target reachable while held.
 */
class OnFlightInfoUpdatedReference(private val target: BookingViewModel) : Function0<Unit> {
    override fun invoke() {
        target.onFlightInfoUpdated()
    }
}
