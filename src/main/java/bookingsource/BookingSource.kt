/*
 * A single suspending loader that the tracking screens call for their booking.
 */
package bookingsource

import sourceresult.BookingSourceResult

/** Where the ride tracking screens load the booking they follow from. */
interface BookingSource {
    suspend fun load(): BookingSourceResult
}
