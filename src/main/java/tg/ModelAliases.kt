/*
 * Lets this package use the ride model types under its own names.
 */
package tg

typealias ElnoViaState = ride.RideTrackingState
typealias ElnoViaStatus = ride.RideStatus
typealias DriverItem = ride.DriverItem
