/*
 * Turns a ride's status into yes/no answers for the tracking screens. A null or UNKNOWN status
 * answers false to every check.
 */
package rides

import ride.RideStatus
import ride.RideTrackingState

/** Where a ride stands, as the tracking screens branch on it. */
object RideStateChecker {
    /**
     * Statuses before PICKING_UP, such as REQUESTED, give false for both driver checks.
     */
    @JvmStatic fun isCancelled(state: RideTrackingState) = state.status == RideStatus.CANCELLED

    @JvmStatic fun isRideCompleted(state: RideTrackingState) = state.status == RideStatus.COMPLETED

    /** A driver drives to the pickup, waits there or drives the passenger. */
    @JvmStatic fun isDriverAssigned(state: RideTrackingState) =
        state.status == RideStatus.PICKING_UP || state.status == RideStatus.ARRIVED_AT_PICKUP || state.status == RideStatus.DROPPING_OFF

    /** A driver took the ride: one is assigned, or the ride is completed. */
    @JvmStatic fun isDriverFound(state: RideTrackingState) = isDriverAssigned(state) || isRideCompleted(state)
}
