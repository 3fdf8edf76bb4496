/*
 * Adapts the view model's onDateSelected to a no-argument callback.
 */
package app.booking.bridge

import booking.BookingViewModel

class OnDateSelectedReference(private val target: BookingViewModel) : Function0<Unit> {
    override fun invoke() {
        target.onDateSelected()
    }
}
