/*
 * Keeps the passenger's single current booking in memory and serves it to the ride tracking
 * screens. update replaces it, choosing placed or not placed by whether the state has an id. load
 * fetches a placed booking through fetch, maps it with trackingState and rideStatus, stores the
 * result through update and returns it. cancelBooking records the id before it asks the backend,
 * so load can flag a cancellation still in progress. Until a state with an id is stored, load
 * returns Empty.
 */
package repository

import booking.Booking
import bookingsource.BookingSource
import com.belronex.core.data.model.booking.network.BookingPaymentType
import com.belronex.core.data.model.booking.network.BookingStatus
import com.belronex.core.domain.model.booking.DomainBookingPricing
import command.CommandResult
import eta.Eta
import passengerapi.PassengerApi
import payment.CashPayment
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import ride.DriverItem
import ride.RideStatus
import ride.RideTrackingState
import ride.Vehicle
import sourceresult.BookingSourceResult
import tips.Tip
import com.belronex.core.data.model.booking.network.Booking as NetworkBooking
import com.belronex.core.data.model.booking.network.BookingStatus.ARCHIVE_COMPLETE
import com.belronex.core.data.model.booking.network.BookingStatus.ARCHIVE_CUSTOMER_CANCELLED
import com.belronex.core.data.model.booking.network.BookingStatus.ARRIVED
import com.belronex.core.data.model.booking.network.BookingStatus.ASSIGN
import com.belronex.core.data.model.booking.network.BookingStatus.BOOKED
import com.belronex.core.data.model.booking.network.BookingStatus.COMPLETE
import com.belronex.core.data.model.booking.network.BookingStatus.COMPLETED
import com.belronex.core.data.model.booking.network.BookingStatus.CUSTOMER_CANCELLED
import com.belronex.core.data.model.booking.network.BookingStatus.DISPATCH_CANCELLED
import com.belronex.core.data.model.booking.network.BookingStatus.DRIVER_CANCELLED
import com.belronex.core.data.model.booking.network.BookingStatus.DROPPINGOFF
import com.belronex.core.data.model.booking.network.BookingStatus.ENROUTE
import com.belronex.core.data.model.booking.network.BookingStatus.FOLLOWON
import com.belronex.core.data.model.booking.network.BookingStatus.MADECONTACT
import com.belronex.core.data.model.booking.network.BookingStatus.NEW
import com.belronex.core.data.model.booking.network.BookingStatus.NOSHOW
import com.belronex.core.data.model.booking.network.BookingStatus.PAYMENT

/**
 * Holds the user's current booking; a state with a backend id is a placed booking. As the ride
 * tracking screens' source it loads the placed booking afresh from the backend.
 */
class BookingRepository(private val api: PassengerApi) : BookingSource {
    /**
     * Starts not placed with a default tracking state, so load returns Empty until update stores a
     * state that has an id.
     */
    private var booking: Booking = Booking.NotPlacedBooking(RideTrackingState())

    /** The bookings that the passenger asked to cancel. */
    private val cancelRequested = mutableSetOf<String>()

    fun getBooking() = booking

    /**
     * The id alone decides: a state with id "b1" becomes a PlacedBooking, one with a null id a
     * NotPlacedBooking, and the result is always Success.
     */
    fun update(state: RideTrackingState): PaymentMethodDeleteResult {
        booking = if (state.id == null) Booking.NotPlacedBooking(state) else Booking.PlacedBooking(state)
        return PaymentMethodDeleteResult.Success
    }

    override suspend fun load(): BookingSourceResult {
        // No backend call is made while nothing is placed.
        val id = (booking as? Booking.PlacedBooking)?.elnoViaState?.id ?: return BookingSourceResult.Empty
        // On success, the cancel flag is set only while the backend doesn't yet report CANCELLED:
        // if b1 was asked to cancel and comes back CUSTOMER_CANCELLED, the flag is false. A
        // failure passes the error on and leaves the stored booking unchanged.
        return when (val result = fetch { api.getBooking(id) }) {
            is CardLookupResult.Success -> trackingState(result.value).let { state ->
                state.copy(isCancelRequested = id in cancelRequested && state.status != RideStatus.CANCELLED)
            }.also { update(it) }.let(BookingSourceResult::Success)
            is CardLookupResult.Failure -> BookingSourceResult.Failure(result.error)
        }
    }

    /** Cancels the booking; a refusal carries the server's BOOKING-COMMAND code. */
    suspend fun cancelBooking(id: String): CommandResult {
        // The id is recorded before the call, so a load running meanwhile already shows the
        // request; it is removed again only on failure.
        cancelRequested += id
        // action returns only Success or Failure, so else means success; the result class isn't
        // sealed, which is why else is needed.
        return when (val result = action { api.cancelBooking(id) }) {
            is PaymentMethodDeleteResult.Failure -> CommandResult.Failure(result.error).also { cancelRequested -= id }
            else -> CommandResult.Success
        }
    }
}

/** The ride tracking's view of a backend booking (app.booking.mapper's toDomainBooking is the full one). */
fun trackingState(booking: NetworkBooking) = RideTrackingState(
    id = booking.id,
    status = rideStatus(booking.status, booking.driver != null),
    driver = booking.driver?.let { DriverItem(it.ref, it.name, it.license, it.pictureUrl, contactPhoneNumber = booking.contactPhoneNumber) },
    vehicle = booking.vehicle?.let { Vehicle(it.id, it.make, it.model, it.year, it.colour, it.plate, it.licenceRegistration, it.reference) },
    estimatedTimeArrival = booking.estimatedTimeArrival?.let { Eta(it.toInt()) },
    pricing = booking.pricing?.run { DomainBookingPricing(price, additionalFees, passengerNoShowFee, prematureCancellationFee = prematureCancellationFee, totalPrice = totalPrice) },
    payment = booking.payment?.paymentMethod?.let(::toPaymentMethod) ?: booking.payment?.takeIf { it.type == BookingPaymentType.cash }?.let { CashPayment() },
    tip = booking.tip?.amount?.let(::Tip),
    waitingTime = booking.waitingTime?.value,
)

/** A running ride without its driver is still being assigned one. */
fun rideStatus(status: BookingStatus?, hasDriver: Boolean) = when (status) {
    // A booking without a status maps to UNKNOWN.
    null -> RideStatus.UNKNOWN
    // Every state before the ride is under way counts as still waiting for a driver.
    NEW, ASSIGN, BOOKED, FOLLOWON -> RideStatus.ASSIGNING_DRIVER
    // ENROUTE can arrive before a driver is attached; ENROUTE with no driver still shows
    // ASSIGNING_DRIVER.
    ENROUTE -> if (hasDriver) RideStatus.PICKING_UP else RideStatus.ASSIGNING_DRIVER
    ARRIVED -> RideStatus.ARRIVED_AT_PICKUP
    MADECONTACT, DROPPINGOFF -> RideStatus.DROPPING_OFF
    NOSHOW -> RideStatus.NO_SHOW
    // Every cancellation, whoever made it and whether archived or not, maps to the one CANCELLED
    // status.
    CUSTOMER_CANCELLED, DRIVER_CANCELLED, DISPATCH_CANCELLED, ARCHIVE_CUSTOMER_CANCELLED -> RideStatus.CANCELLED
    // PAYMENT already counts as completed.
    PAYMENT, COMPLETE, COMPLETED, ARCHIVE_COMPLETE -> RideStatus.COMPLETED
}
