/*
 * Asks the API for active bookings and keeps the first one whose id differs from
 * excludedBookingId, or null when none does; fetch wraps the call and the selection.
 */
package ck

import addressdata.fetch
import passengerapi.PassengerApi

/** The user's ride that is already running (other than [excludedBookingId]), if any. */
class BookingInProgressUseCase(private val api: PassengerApi) {
    suspend operator fun invoke(excludedBookingId: String?) =
        fetch({ api.getBookings("active") }) { bookings -> bookings.firstOrNull { it.id != excludedBookingId } }
}
