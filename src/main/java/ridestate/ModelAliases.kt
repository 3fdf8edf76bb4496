/*
 * Exposes rides.RideStateChecker to package ridestate under the same name; both names refer to one
 * object.
 */
package ridestate

typealias RideStateChecker = rides.RideStateChecker
