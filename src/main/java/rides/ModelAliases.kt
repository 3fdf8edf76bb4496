package rides

typealias RideTrackingState = ride.RideTrackingState
