/*
 * Holds the tracked ride state, elnoViaState, of the user's booking as one of two kinds that
 * differ only by type.
 */
package booking

import ride.RideTrackingState

/** The user's current booking: one being composed, or one placed at the backend (it has an id). */
sealed class Booking(val elnoViaState: RideTrackingState) {
    class NotPlacedBooking(elnoViaState: RideTrackingState) : Booking(elnoViaState)
    class PlacedBooking(elnoViaState: RideTrackingState) : Booking(elnoViaState)
}
