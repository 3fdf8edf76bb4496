/**
 * Stand-in backend (see StandInBackend): bookings and rides. A dispatched ride moves one step on
 * a fetch of its booking once its last step is STEP_MILLIS old, however many fetches come between:
 * assigning driver, driver on the way, arrived, on board, completed.
 */
package backend

import com.belronex.core.data.model.booking.network.Booking
import com.belronex.core.data.model.booking.network.BookingDriver
import com.belronex.core.data.model.booking.network.BookingFlightInfo
import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingPayment
import com.belronex.core.data.model.booking.network.BookingPaymentType
import com.belronex.core.data.model.booking.network.BookingPricing
import com.belronex.core.data.model.booking.network.BookingProperties
import com.belronex.core.data.model.booking.network.BookingRating
import com.belronex.core.data.model.booking.network.BookingRequestPayment
import com.belronex.core.data.model.booking.network.BookingStatus.ARRIVED
import com.belronex.core.data.model.booking.network.BookingStatus.ASSIGN
import com.belronex.core.data.model.booking.network.BookingStatus.BOOKED
import com.belronex.core.data.model.booking.network.BookingStatus.COMPLETE
import com.belronex.core.data.model.booking.network.BookingStatus.CUSTOMER_CANCELLED
import com.belronex.core.data.model.booking.network.BookingStatus.ENROUTE
import com.belronex.core.data.model.booking.network.BookingStatus.MADECONTACT
import com.belronex.core.data.model.booking.network.BookingStatus.NEW
import com.belronex.core.data.model.booking.network.BookingWaitingTime
import com.belronex.core.data.model.booking.network.BookingWaitingType
import com.belronex.core.data.model.booking.network.ConfirmBookingResponse
import com.belronex.core.data.model.booking.network.CreateUpdateBookingRequestBody
import com.belronex.core.data.model.booking.network.MonetaryAmount
import com.belronex.core.data.model.booking.network.PaymentMethodTypeV2
import com.belronex.core.data.model.booking.network.RequestBookingResponse
import com.belronex.core.data.model.booking.network.RideStep
import com.belronex.core.data.model.payment.NetworkPaymentMethod
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.UUID
import paymentauth.PaymentAuthorization

/** A booking and what the server keeps beside it. */
class Ride(var booking: Booking, val fleet: Fleet?, var confirmed: Boolean, var taxi: Taxi? = null) {
    /** The fee that cancelling costs now: once a driver is on the way, or within the hour of a pre-booking. */
    fun cancellationFee(): Double? = CANCELLATION_FEE.takeIf {
        booking.status == ENROUTE || booking.status == ARRIVED || booking.status == BOOKED && !scheduled(booking.pickupTime, 60)
    }

    fun view(): Booking = booking.copy(pricing = (booking.pricing ?: BookingPricing()).copy(prematureCancellationFee = cancellationFee()))

    fun update(change: Booking) {
        booking = change.copy(etag = ((booking.etag?.toIntOrNull() ?: 0) + 1).toString())
    }

    fun release() {
        taxi?.bookingId = null
    }

    /** When the ride last moved on, by [rideClock]; null before its first step. */
    private var movedAt: Long? = null

    /** One step on, where the ride can move and its last step is STEP_MILLIS old: a driver is assigned only when a free taxi is near. */
    fun advance(state: BackendState) {
        val b = booking
        val now = rideClock()
        if (!confirmed || movedAt?.let { now - it < STEP_MILLIS } == true) return
        update(
            when (b.status) {
                BOOKED -> if (scheduled(b.pickupTime)) return else b.copy(status = NEW)
                NEW -> b.copy(
                    status = ASSIGN,
                    waitingTime = state.freeTaxiNear(b.origin, fleet?.id)
                        ?.let { BookingWaitingTime(BookingWaitingType.short_, it.secondsTo(b.origin).toInt()) },
                )
                ASSIGN -> {
                    val taxi = state.freeTaxiNear(b.origin, fleet?.id) ?: return
                    taxi.bookingId = b.id
                    this.taxi = taxi
                    b.copy(
                        status = ENROUTE,
                        driver = BookingDriver(taxi.id, taxi.driver, taxi.license, null, taxi.position()),
                        contactPhoneNumber = taxi.phone,
                        vehicle = taxi.vehicle,
                        estimatedTimeArrival = taxi.secondsTo(b.origin),
                        waitingTime = null,
                    )
                }
                ENROUTE -> {
                    taxi?.moveTo(b.origin)
                    b.copy(status = ARRIVED, driver = b.driver?.copy(currentPosition = b.origin), estimatedTimeArrival = 0)
                }
                ARRIVED -> b.copy(status = MADECONTACT)
                MADECONTACT -> {
                    taxi?.moveTo(b.destination)
                    release()
                    val price = b.pricing?.price ?: 0.0
                    b.copy(
                        status = COMPLETE,
                        driver = b.driver?.copy(currentPosition = b.destination ?: b.driver.currentPosition),
                        pricing = (b.pricing ?: BookingPricing()).copy(totalPrice = round2(price + (b.tip?.amount ?: 0.0))),
                    )
                }
                else -> return
            }
        )
        movedAt = now
    }
}

/** A ride's steps are this far apart at least, so the tracking screen's poll (every 5 s) sees each one. */
private const val STEP_MILLIS = 4000L

/** The clock in milliseconds that the rides' steps follow: the machine's, or the one that a test moves on. */
@Volatile
var rideClock: () -> Long = System::currentTimeMillis

private const val CANCELLATION_FEE = 5.0
private val RUNNING = setOf(NEW, ASSIGN, ENROUTE, ARRIVED, MADECONTACT)
private val CARD_TYPES = setOf(PaymentMethodTypeV2.personalCard, PaymentMethodTypeV2.businessCard, PaymentMethodTypeV2.googlePay)
private val FLIGHT_NUMBER = Regex("[A-Z0-9]{2}[0-9]{1,4}[A-Z]?")

fun Date.iso(): String = toInstant().atZone(BackendState.ZONE).iso()

fun ZonedDateTime.iso(): String = format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/** Whether the pickup is more than [minutes] ahead (dispatch starts half an hour before). */
fun scheduled(pickupTime: String?, minutes: Long = 30) =
    pickupTime != null && ZonedDateTime.parse(pickupTime) > now().plusMinutes(minutes)

fun Taxi.secondsTo(location: BookingLocation?): Long =
    driveSeconds(distanceKm(latitude, longitude, location?.latitude ?: latitude, location?.longitude ?: longitude))

fun BackendState.ride(id: String) = rides[id] ?: fail(404, "BOOKING-NOT-FOUND", "No booking $id")

/** The booking's payment: cash where the fleet takes it, else a payment method of the user. */
fun BackendState.payment(request: BookingRequestPayment?, fleet: Fleet?): BookingPayment? {
    val type = request?.type ?: return null
    return when (type) {
        PaymentMethodTypeV2.cash -> if (fleet?.acceptsCash == false) {
            fail(400, "BOOKING-COMMAND-CASH-PAYMENT-METHOD-NOT-ALLOWED", "${fleet.name} does not take cash")
        } else BookingPayment(BookingPaymentType.cash)
        PaymentMethodTypeV2.businessDispatchInvoice -> BookingPayment(
            BookingPaymentType.businessAccount,
            NetworkPaymentMethod(request.id ?: fail(400, "BOOKING-COMMAND-49", "No business account"), BookingPaymentType.businessAccount),
        )
        else -> paymentMethods[request.id]?.let { BookingPayment(it.type, it) }
            ?: fail(400, "BOOKING-COMMAND-49", "Unknown payment method ${request.id}")
    }
}

private fun checkPickupTime(pickupTime: Date?) {
    if (pickupTime != null && pickupTime.toInstant() < now().minusMinutes(5).toInstant()) {
        fail(400, "BOOKING-COMMAND-47", "The pickup time has passed")
    }
}

fun Routes.bookingRoutes(state: BackendState) {
    post("v2/bookings") {
        val body = body<CreateUpdateBookingRequestBody>()
        val offer = state.offers[body.offerId] ?: fail(400, "BOOKING-COMMAND-46", "The offer is unknown or has expired")
        body.origin?.latitude ?: fail(400, "BOOKING-COMMAND-48", "The booking has no pickup point")
        checkPickupTime(body.pickupTime)
        val payment = state.payment(body.payment, offer.fleet)
        val id = state.newId("B")
        val pickupTime = body.pickupTime?.iso()
        val booking = Booking(
            etag = "1", id = id, offer = offer.offer, createdAt = now().iso(), pickupTime = pickupTime,
            timezone = BackendState.ZONE.id, status = if (scheduled(pickupTime)) BOOKED else NEW,
            origin = body.origin, destination = body.destination, waypoints = body.waypoints, notes = body.notes,
            tip = body.tip, payment = payment, bookingProperties = body.bookingProperties,
            pricing = state.pricing(state.fare(offer.fleet, body.origin, body.destination, body.waypoints)),
        )
        // Card and Google Pay payments are authorised by the app before the booking is confirmed.
        val requiresConfirmation = body.payment?.type in CARD_TYPES
        state.rides[id] = Ride(booking, offer.fleet, confirmed = !requiresConfirmation)
        val secret = if (requiresConfirmation) "pi_${id}_secret_${UUID.randomUUID()}" else null
        // The card's issuer declines Stripe's decline test card (…0002).
        secret?.let { PaymentAuthorization.record(it, "Your card was declined.".takeIf { payment?.paymentMethod?.number == "0002" }) }
        RequestBookingResponse(id, requiresConfirmation, secret)
    }
    post("v2/bookings/{id}/confirm") {
        val ride = state.ride(id)
        if (ride.booking.status == CUSTOMER_CANCELLED) fail(409, "BOOKING-COMMAND-53", "The booking was cancelled")
        ride.confirmed = true
        with(ride.booking) {
            ConfirmBookingResponse(etag, id, offer, pickupTime, timezone, origin, destination, waypoints, payment, notes, waitingTime, bookingProperties)
        }
    }
    get("v2/bookings/{id}") { state.ride(id).apply { advance(state) }.view() }
    put("v2/bookings/{id}") {
        val ride = state.ride(id)
        val b = ride.booking
        if (b.status != BOOKED && (b.status != NEW || ride.confirmed)) {
            fail(409, "BOOKING-COMMAND-60", "Only a booking that is not dispatched yet can be edited")
        }
        val body = body<CreateUpdateBookingRequestBody>()
        checkPickupTime(body.pickupTime)
        val origin = body.origin ?: b.origin
        val destination = body.destination ?: b.destination
        val waypoints = body.waypoints ?: b.waypoints
        val pickupTime = body.pickupTime?.iso() ?: b.pickupTime
        ride.update(
            b.copy(
                origin = origin, destination = destination, waypoints = waypoints, pickupTime = pickupTime,
                status = if (scheduled(pickupTime)) BOOKED else NEW, notes = body.notes ?: b.notes,
                payment = state.payment(body.payment, ride.fleet) ?: b.payment,
                bookingProperties = body.bookingProperties ?: b.bookingProperties,
                pricing = (b.pricing ?: BookingPricing()).let { p -> ride.fleet?.let { state.pricing(state.fare(it, origin, destination, waypoints), p) } ?: p.copy(price = null) },
            )
        )
        ride.view()
    }
    post("v2/bookings/{id}/cancel") {
        val ride = state.ride(id)
        val b = ride.booking
        when (b.status) {
            CUSTOMER_CANCELLED -> fail(409, "BOOKING-COMMAND-82", "The booking is already cancelled")
            MADECONTACT, COMPLETE -> fail(409, "BOOKING-COMMAND-34", "A ride on board or completed can't be cancelled")
            else -> Unit
        }
        val fee = ride.cancellationFee() ?: 0.0
        ride.release()
        ride.update(b.copy(status = CUSTOMER_CANCELLED, pricing = (b.pricing ?: BookingPricing()).copy(totalPrice = fee)))
    }
    get("v2/bookings") {
        val statuses = when (query["filter"]) {
            "active" -> RUNNING
            "scheduled" -> setOf(BOOKED)
            "past" -> setOf(COMPLETE, CUSTOMER_CANCELLED)
            else -> fail(400, "BAD-REQUEST", "filter is active, scheduled or past")
        }
        state.rides.values.filter { it.confirmed && it.booking.status in statuses }.map { it.view() }
    }
    get("v2/bookings/{id}/step") {
        val ride = state.ride(id)
        val seeking = ride.confirmed && (ride.booking.status == NEW || ride.booking.status == ASSIGN)
        val step = if (!seeking) null else if (state.freeTaxiNear(ride.booking.origin, ride.fleet?.id) != null) "LADDER_ASSIGN" else "NO_DRIVER"
        RideStep(ride.booking.status, step)
    }
    put("v2/bookings/{id}/flight") {
        val ride = state.ride(id)
        val info = body<BookingFlightInfo>()
        val number = info.number?.uppercase().orEmpty()
        if (number.isNotEmpty() && !FLIGHT_NUMBER.matches(number)) fail(422, "FLIGHT-NUMBER-INVALID", "No flight number: $number")
        val saved = info.copy(number = number).takeIf { number.isNotEmpty() }
        ride.update(ride.booking.copy(bookingProperties = BookingProperties(saved)))
        saved ?: BookingFlightInfo()
    }
    put("v2/bookings/{id}/tip") {
        val ride = state.ride(id)
        val b = ride.booking
        if (b.status !in RUNNING && b.status != COMPLETE) fail(409, "BOOKING-COMMAND-TIP", "Only a ride that runs or has ended can be tipped")
        val tip = body<MonetaryAmount>()
        val total = b.pricing?.price?.let { round2(it + (tip.amount ?: 0.0)) }.takeIf { b.status == COMPLETE }
        ride.update(b.copy(tip = tip, pricing = (b.pricing ?: BookingPricing()).copy(totalPrice = total ?: b.pricing?.totalPrice)))
        ride.view()
    }
    post("v2/bookings/{id}/ratings") {
        val ride = state.ride(id)
        if (ride.booking.status != COMPLETE) fail(409, "BOOKING-RATING", "Only a completed ride can be rated")
        ride.update(ride.booking.copy(ratings = listOf(body<BookingRating>())))
    }
}
