/*
 * Keeps a picker's time in the current booking. PickupTimeStore reads and writes the booking's
 * pickup time, and GetBookingDateUseCase reads it as a result value.
 */
package jl

import java.time.ZonedDateTime
import repository.BookingRepository
import results.CardLookupResult

/** Where a picker starts from and keeps the time that it is given. */
interface ConfigProvider {
    fun load(): ZonedDateTime?

    fun save(time: ZonedDateTime)
}

/** The current booking's pickup time. */
class PickupTimeStore(private val bookingRepository: BookingRepository) : ConfigProvider {
    /**
     * Null when the booking has no pickup time.
     */
    override fun load() = bookingRepository.getBooking().elnoViaState.pickupTime

    override fun save(time: ZonedDateTime) {
        // Copies the booking's state with only the pickup time changed and hands the copy back to
        // the repository.
        bookingRepository.update(bookingRepository.getBooking().elnoViaState.copy(pickupTime = time))
    }
}

/** The current booking's pickup time; a failure for a booking without one (it is for now). */
class GetBookingDateUseCase(private val bookingRepository: BookingRepository) {
    fun load(): CardLookupResult<ZonedDateTime> =
        bookingRepository.getBooking().elnoViaState.pickupTime?.let { CardLookupResult.Success(it) } ?: CardLookupResult.Failure()
}
