package elnovia

import bookingstate.isFinalState
import errors.DomainError
import ride.RideStatus
import ride.RideTrackingState

/** Why the ride can't be cancelled any more: the passenger is aboard, or it is over; null while it can be. */
internal val RideTrackingState.error: DomainError?
    get() = if (status == RideStatus.DROPPING_OFF || isFinalState()) DomainError("The ride can no longer be cancelled") else null
