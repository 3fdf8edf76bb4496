/*
 * Reads the current booking's flight details and turns them into the request form that the flight
 * screen edits.
 */
package kl

import repository.BookingRepository
import results.CardLookupResult
import ym.SaveFlightInfoUseCase

/** The current booking's flight, as the flight screen edits it; a failure when it has none. */
class GetBookingFlightInfoUseCase(private val bookingRepository: BookingRepository) {
    fun load(): CardLookupResult<SaveFlightInfoUseCase.Request> = bookingRepository.getBooking().elnoViaState.flightInfo?.let {
        // A missing airline, number or terminal becomes empty text, while the arrival time is
        // passed on unchanged.
        CardLookupResult.Success(SaveFlightInfoUseCase.Request(it.airline.orEmpty(), it.number.orEmpty(), it.arrivalTime, it.terminal.orEmpty()))
    } ?: CardLookupResult.Failure()
}
