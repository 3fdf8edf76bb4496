package repository

import booking.Booking
import results.PaymentMethodDeleteResult
import ride.RideTrackingState

/** Holds the user's current booking; a state with a backend id is a placed booking. */
class BookingRepository {
    private var booking: Booking = Booking.NotPlacedBooking(RideTrackingState())

    fun getBooking() = booking

    fun update(state: RideTrackingState): PaymentMethodDeleteResult {
        booking = if (state.id == null) Booking.NotPlacedBooking(state) else Booking.PlacedBooking(state)
        return PaymentMethodDeleteResult.Success
    }
}
