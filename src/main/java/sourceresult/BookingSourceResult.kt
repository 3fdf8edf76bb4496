/*
 * Three outcomes that a booking load can report, which callers can branch on with an exhaustive
 * when.
 */
package sourceresult

import errors.DomainError
import ride.RideTrackingState

/** A loaded booking, a failed load, or no booking to load. */
sealed class BookingSourceResult {
    class Success(val value: RideTrackingState) : BookingSourceResult()
    /**
     * The error is nullable, so a failure can come without a cause.
     */
    class Failure(val error: DomainError?) : BookingSourceResult()
    object Empty : BookingSourceResult()
}
