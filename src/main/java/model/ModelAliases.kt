/*
 * Lets code in model name ride.RideTrackingState without an import.
 */
package model

typealias RideTrackingState = ride.RideTrackingState
