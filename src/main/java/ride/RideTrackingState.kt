/*
 * Holds the nullable snapshot of one booking that the ride screens read, together with the status,
 * dispatch-step and waiting enums and the driver and vehicle records it carries. Every constructor
 * field defaults to null or false, so an empty RideTrackingState() is a valid start that callers
 * fill in through copy. The alias getters read the same fields, and pickup and paymentMethod write
 * through to origin and payment, so both names always change one value.
 */
package ride

import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.booking.DomainBookingPricing
import com.belronex.core.domain.model.booking.DomainOffer

import eta.Eta
import flights.FlightInfo
import payment.PaymentMethod
import tips.Tip

import java.time.ZonedDateTime

/**
 * A booking as the ride-tracking, home and pre-booking screens follow it. Those screens also name
 * fields their own way; the getters below the constructor are those names.
 */
data class RideTrackingState(
    val version: Int? = null,
    val id: String? = null,
    val offer: DomainOffer? = null,
    val createdAt: ZonedDateTime? = null,
    val pickupTime: ZonedDateTime? = null,
    val status: RideStatus? = null,
    var origin: DomainAddress? = null,
    val destination: DomainAddress? = null,
    val waypoints: List<DomainAddress>? = null,
    val driver: DriverItem? = null,
    val vehicle: Vehicle? = null,
    val estimatedTimeArrival: Eta? = null,
    val pricing: DomainBookingPricing? = null,
    var payment: PaymentMethod? = null,
    val tip: Tip? = null,
    val notes: String? = null,
    val waitingState: WaitingState? = null,
    /** Seconds the passenger is expected to wait for a driver. */
    @JvmField val waitingTime: Int? = null,
    val flightInfo: FlightInfo? = null,
    val step: Step? = null,
    /** The passenger asked to cancel and the backend still reports the ride as running. */
    val isCancelRequested: Boolean = false,
) {
    val bookingId get() = id
    /**
     * Writes go to the constructor's var origin, so this mutates the instance in place and the new
     * value also shows in pickupAddress and in later copies.
     */
    var pickup
        get() = origin
        set(value) { origin = value }
    val pickupAddress get() = origin
    val destinationAddress get() = destination
    /**
     * stops and vias return the very same list as waypoints.
     */
    val stops get() = waypoints
    val vias get() = waypoints
    val ride get() = driver
    val eta get() = estimatedTimeArrival
    val bookingPricing get() = pricing
    var paymentMethod
        get() = payment
        set(value) { payment = value }

    /**
     * The generated copy has no pickup parameter, so a named copy(pickup = x) resolves here; it
     * sets origin and keeps every other field.
     */
    fun copy(pickup: DomainAddress?) = copy(origin = pickup)

    /**
     * Same for vias: a named copy(vias = x) sets waypoints and keeps the rest.
     */
    fun copy(vias: List<DomainAddress>?) = copy(waypoints = vias)
}

/**
 * Where a ride stands. The order counts: the home map reads ordinals 4 and 5 as the driver heading
 * to the pickup and 6 as the ride heading to the destination.
 */
enum class RideStatus {
    /**
     * Adding or reordering constants above DROPPING_OFF shifts the ordinals 4 to 6 that the home
     * map reads.
     */
    UNKNOWN,
    UPCOMING_BOOKING,
    REQUESTED,
    ASSIGNING_DRIVER,
    PICKING_UP,
    ARRIVED_AT_PICKUP,
    DROPPING_OFF,
    COMPLETED,
    CANCELLED,
    NO_SHOW;

    /** The driver-details screen's names. */
    companion object {
        @JvmField val SEARCHING = ASSIGNING_DRIVER
        @JvmField val STARTED = PICKING_UP
        @JvmField val ARRIVED = ARRIVED_AT_PICKUP
    }
}

/** Dispatch steps while a driver is being assigned. */
enum class Step { NO_DRIVER, LADDER_ASSIGN }

enum class WaitingState { ASSIGNING_DRIVER, WAITING_CONFIRMATION }

data class DriverItem(
    val reference: String? = null,
    val name: String? = null,
    val licensePlate: String? = null,
    val pictureUrl: String? = null,
    val location: DomainAddress? = null,
    val contactPhoneNumber: String? = null,
)

data class Vehicle(
    val id: String? = null,
    val make: String? = null,
    val model: String? = null,
    val year: Int? = null,
    val colour: String? = null,
    val plate: String? = null,
    val taxiLicenseNumber: String? = null,
    val notes: String? = null,
)

/**
 * Offer is the same type as DomainOffer, not a wrapper.
 */
typealias Offer = DomainOffer
