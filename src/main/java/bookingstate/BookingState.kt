package bookingstate

import ride.RideStatus
import ride.RideTrackingState

/** A ride that is over: completed, cancelled or a no-show. */
fun RideTrackingState.isFinalState() = status == RideStatus.COMPLETED || status == RideStatus.CANCELLED || status == RideStatus.NO_SHOW
