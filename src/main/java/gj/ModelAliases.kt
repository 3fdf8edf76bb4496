/*
 * Names the booking repository FallbackSource within this package.
 */
package gj

typealias FallbackSource = repository.BookingRepository
