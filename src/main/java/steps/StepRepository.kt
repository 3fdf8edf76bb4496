/*
 * Loads the current booking's dispatch step from the passenger API and maps it into ride tracking
 * state.
 */
package steps

import addressdata.fetch
import passengerapi.PassengerApi
import repository.BookingRepository
import repository.rideStatus
import ride.RideTrackingState
import ride.Step

/** The dispatch step of the current booking: its status and, while a driver is sought, the step. */
class StepRepository(private val api: PassengerApi, private val bookingRepository: BookingRepository) {
    /**
     * Takes the id stored with the booking, fetches that ride's step, and matches the step name
     * against Step entries by name, so an unknown name gives a null step.
     */
    suspend fun load() = bookingRepository.getBooking().elnoViaState.id.let { id ->
        fetch({ api.getRideStep(id.orEmpty()) }) { step ->
            RideTrackingState(id = id, status = rideStatus(step.status, true), step = Step.entries.find { it.name == step.step })
        }
    }
}
