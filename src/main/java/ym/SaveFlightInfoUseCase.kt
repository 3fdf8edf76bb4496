/*
 * Stores the flight of the current booking and keeps the backend copy and the local copy in step.
 */
package ym

import com.belronex.core.data.model.booking.network.BookingFlightInfo
import flights.FlightInfo
import java.time.ZonedDateTime
import passengerapi.PassengerApi
import repository.BookingRepository
import repository.fetch
import results.CardLookupResult
import util.toDate

/** Keeps the flight of the current booking; a placed booking's flight is sent to the backend first. An empty number clears it. */
class SaveFlightInfoUseCase(private val bookingRepository: BookingRepository, private val api: PassengerApi) {
    class Request(val airlineCode: String, val flightNumber: String, val arrivalTime: ZonedDateTime?, val departureTerminal: String)

    suspend fun save(request: Request): CardLookupResult<FlightInfo?> {
        /**
         * An empty flight number turns the info into null, so both the backend and the stored
         * booking have their flight cleared.
         */
        val info = FlightInfo(request.flightNumber, request.airlineCode, request.arrivalTime, request.departureTerminal).takeIf { request.flightNumber.isNotEmpty() }
        val booking = bookingRepository.getBooking().elnoViaState
        /**
         * Only a booking that has an id exists on the backend; a booking without one is updated
         * locally only.
         */
        booking.id?.let { id ->
            val sent = fetch { api.updateFlightInfo(id, BookingFlightInfo(info?.number, info?.airline, info?.arrivalTime?.toDate(), info?.terminal)) }
            // After a backend failure nothing is stored locally, so the two copies never disagree.
            if (sent is CardLookupResult.Failure) return sent
        }
        bookingRepository.update(booking.copy(flightInfo = info))
        return CardLookupResult.Success(info)
    }
}
