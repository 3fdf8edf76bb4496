/*
 * Exposes the booking presentation view model under this package.
 */
package app.booking

typealias BookingViewModel = booking.presentation.BookingViewModel
