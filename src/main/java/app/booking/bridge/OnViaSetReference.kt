/*
 * Adapts the booking view model's onViaSet to a no-argument callback.
 */
package app.booking.bridge

import booking.BookingViewModel

class OnViaSetReference(private val target: BookingViewModel) : Function0<Unit> {
    override fun invoke() {
        target.onViaSet()
    }
}
