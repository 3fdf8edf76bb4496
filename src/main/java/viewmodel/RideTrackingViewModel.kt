/*
 * Lets code ask for a ride-tracking view model and receive app.tips.TipViewModel.
 */
package viewmodel

typealias RideTrackingViewModel = app.tips.TipViewModel
