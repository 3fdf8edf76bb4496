/*
 * Wraps backend lookups as use cases that each answer a CardLookupResult. Every execute passes
 * fetch an API request and a mapper from the response to the answer. The unrated-booking case
 * keeps its dismissed ids in memory, so a dismissed trip stays hidden only for the life of that
 * instance.
 */
package usecase

import addressdata.fetch
import com.belronex.core.data.model.booking.network.Booking
import com.belronex.core.data.model.booking.network.BookingStatus
import delivery.DeliveryRequest
import delivery.PickupEvent
import java.time.ZonedDateTime
import passengerapi.PassengerApi
import results.CardLookupResult
import ride.RideStatus
import ride.RideTrackingState
import secondaryapi.SecondaryPassengerApi

/** A use case that answers a value, or the error that stopped it. */
interface ResultUseCase<T> {
    suspend fun execute(): CardLookupResult<T>
}

/** A [ResultUseCase] whose answer the user can dismiss: it is not answered again. */
interface BaseResultUseCase<T> : ResultUseCase<T> {
    suspend fun dismiss(value: T)
}

/** The user's running ride, as the delivery chip shows it, named by its destination. */
class DeliveryStatusUseCase(private val api: PassengerApi) : ResultUseCase<PickupEvent> {
    /**
     * Takes the first active booking that has an id; with none, or with an empty list, the answer
     * is Idle.
     */
    override suspend fun execute() = fetch({ api.getBookings("active") }) { bookings ->
        bookings.firstOrNull { it.id != null }?.let { PickupEvent.PickupEventPayload(DeliveryRequest.CreateFavourite(it.id!!, it.destination?.address)) }
            ?: PickupEvent.Idle
    }
}

/** Whether the user rides in a paired taxi that is still to be paid. */
class PairingPendingUseCase(private val api: SecondaryPassengerApi) : ResultUseCase<Boolean> {
    override suspend fun execute() = fetch({ api.getCurrentPairedBooking() }) { it.id != null }
}

/** The user's last completed trip that has no rating and that the user didn't dismiss; a ride booked for now was picked up when it was created. */
class UnratedBookingUseCase(private val api: PassengerApi) : BaseResultUseCase<RideTrackingState> {
    private val dismissed = mutableSetOf<String>()

    override suspend fun execute(): CardLookupResult<RideTrackingState> {
        // lastOrNull takes the last matching trip in the list's order; a ratings list that is null
        // or empty counts as unrated.
        val result = fetch({ api.getBookings("past") }) { bookings ->
            bookings.lastOrNull { it.status == BookingStatus.COMPLETE && it.ratings.isNullOrEmpty() && it.id !in dismissed }
        }
        // A failed fetch and a successful one with no matching trip both give a failure.
        val booking = (result as? CardLookupResult.CardLookupSuccess<Booking?>)?.data ?: return CardLookupResult.CardLookupFailure()
        // The pickup time falls back to the creation time and is parsed as an ISO zoned date-time;
        // with both missing it is null.
        return CardLookupResult.CardLookupSuccess(
            RideTrackingState(id = booking.id, pickupTime = (booking.pickupTime ?: booking.createdAt)?.let(ZonedDateTime::parse), status = RideStatus.COMPLETED),
        )
    }

    override suspend fun dismiss(value: RideTrackingState) {
        // A state without an id is not recorded, so it can be answered again.
        value.id?.let(dismissed::add)
    }
}
