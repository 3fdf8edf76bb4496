/*
 * Three cases that a session's booking loader can report; a when over them must cover all three.
 */
package xi

import ride.RideTrackingState

/** The booking of this session: one already booked (it has an id), one being planned, or none. */
sealed class PickupLoadResult {
    class InProgress(val booking: RideTrackingState) : PickupLoadResult()
    class Saved(val booking: RideTrackingState) : PickupLoadResult()
    object None : PickupLoadResult()
}
