/*
 * Lets code in package rides name the ride-tracking model and the repository without importing
 * them.
 */
package rides

typealias RideTrackingState = ride.RideTrackingState

typealias RideRepository = app.rides.RideRepository
