/*
 * Lets booking code name the presentation BookingViewModel without its package.
 */
package booking

typealias BookingViewModel = booking.presentation.BookingViewModel
