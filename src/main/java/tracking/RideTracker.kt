/*
 * A single-method contract for ending the tracking of a ride.
 */
package tracking

/** Follows a ride until it is told to stop. */
interface RideTracker {
    fun stopTracking()
}
