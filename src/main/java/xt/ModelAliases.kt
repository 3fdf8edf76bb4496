/*
 * Names app.rides.RideRepository for code in the xt package.
 */
package xt

typealias RideRepository = app.rides.RideRepository
