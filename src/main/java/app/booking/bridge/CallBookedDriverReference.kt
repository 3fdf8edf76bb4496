/*
 * Calls the booked driver through the coordinator, reading the number from the repository's
 * booking at the moment of the call.
 */
package app.booking.bridge

import app.elnovia.ElnoViaCoordinator
import repository.BookingRepository

/** Calls the driver of the current booking, once it has one. */
class CallBookedDriverReference(private val target: ElnoViaCoordinator, private val bookings: BookingRepository) : () -> Unit {
    override fun invoke() {
        bookings.getBooking().elnoViaState.driver?.contactPhoneNumber?.let { CallDriverRef(target)(it) }
    }
}
