package elnovia

import bookingstate.isFinalState
import errors.DomainError
import ride.RideStatus
import ride.RideTrackingState

/**
 * The error that a cancel would end the ride in, while it can still be cancelled (a driver is sought, on the
 * way or waiting at the pickup); null once the passenger is aboard or the ride is over. The cancel button is
 * enabled exactly while the booking carries it.
 */
internal val RideTrackingState.error: DomainError?
    get() = if (status == RideStatus.DROPPING_OFF || isFinalState()) null else DomainError("Cancelled by the passenger")
