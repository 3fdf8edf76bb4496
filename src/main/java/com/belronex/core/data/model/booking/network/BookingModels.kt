/*
 * Describes the booking JSON in both directions: a create or update body goes out,
 * RequestBookingResponse and ConfirmBookingResponse come back, and Booking is the full ride as
 * later read. Every constructor parameter has a default, so each class also gets a no-argument
 * constructor, and Gson leaves absent fields null. Enum entries are spelled exactly as the JSON
 * strings, because Gson matches an enum by its name or by its @SerializedName.
 */
package com.belronex.core.data.model.booking.network

import com.belronex.core.data.model.offer.NetworkOffer
import com.belronex.core.data.model.payment.NetworkPaymentMethod
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The backend's booking JSON. Every field is optional, as the server may leave any out. Times read
 * as text (createdAt, pickupTime) are ISO-8601 in the booking's timezone; times sent are dates.
 */

data class Booking(
    val etag: String? = null,
    val id: String? = null,
    val offer: NetworkOffer? = null,
    val createdAt: String? = null,
    val pickupTime: String? = null,
    val timezone: String? = null,
    val status: BookingStatus? = null,
    val origin: BookingLocation? = null,
    val destination: BookingLocation? = null,
    val waypoints: List<BookingLocation>? = null,
    val driver: BookingDriver? = null,
    val contactPhoneNumber: String? = null,
    val vehicle: BookingVehicle? = null,
    /** Seconds until the driver arrives. */
    val estimatedTimeArrival: Long? = null,
    val notes: String? = null,
    val tip: MonetaryAmount? = null,
    val payment: BookingPayment? = null,
    val waitingTime: BookingWaitingTime? = null,
    val bookingProperties: BookingProperties? = null,
    val pricing: BookingPricing? = null,
    val ratings: List<BookingRating>? = null,
)

/** The booking as confirmed: no driver, vehicle, ETA or pricing yet. */
data class ConfirmBookingResponse(
    val etag: String? = null,
    val id: String? = null,
    val offer: NetworkOffer? = null,
    val pickupTime: String? = null,
    val timezone: String? = null,
    val origin: BookingLocation? = null,
    val destination: BookingLocation? = null,
    val waypoints: List<BookingLocation>? = null,
    val payment: BookingPayment? = null,
    val notes: String? = null,
    val waitingTime: BookingWaitingTime? = null,
    val bookingProperties: BookingProperties? = null,
)

/**
 * The body of a create or an update: the offer being booked, the route and the pickup as a Date.
 * Payment uses the request form, with an id or a token, not BookingPayment as it is read back;
 * services and the two maps carry string values only.
 */
data class CreateUpdateBookingRequestBody(
    val offerId: String? = null,
    val origin: BookingLocation? = null,
    val destination: BookingLocation? = null,
    val waypoints: List<BookingLocation>? = null,
    val pickupTime: Date? = null,
    val notes: String? = null,
    val payment: BookingRequestPayment? = null,
    val tip: MonetaryAmount? = null,
    val services: List<String>? = null,
    val extraFields: Map<String, String>? = null,
    val additionalProperties: Map<String, String>? = null,
    val bookingProperties: BookingProperties? = null,
)

/** The answer to a create: confirm it when asked, after authorising the payment with the secret. */
data class RequestBookingResponse(
    val bookingId: String? = null,
    val requiresConfirmation: Boolean? = null,
    val authorizationClientSecret: String? = null,
)

/** The dispatch step of a ride: [step] is NO_DRIVER or LADDER_ASSIGN while a driver is sought. */
data class RideStep(val status: BookingStatus? = null, val step: String? = null)

/**
 * One stop of a route, also used for a driver's position; coordinates and address text are
 * separate fields, so either may come without the other.
 */
data class BookingLocation(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = null,
    val locationTypes: List<String>? = null,
)

data class BookingDriver(
    val ref: String? = null,
    val name: String? = null,
    val license: String? = null,
    val pictureUrl: String? = null,
    val currentPosition: BookingLocation? = null,
)

data class BookingVehicle(
    val id: String? = null,
    val make: String? = null,
    val model: String? = null,
    val year: Int? = null,
    val colour: String? = null,
    val plate: String? = null,
    val licenceRegistration: String? = null,
    val reference: String? = null,
)

/**
 * An amount with its currency code; a null currency leaves the amount without a unit.
 */
data class MonetaryAmount(val amount: Double? = null, val currency: String? = null)

/**
 * Only fleetFee and discounts carry currencies; the other fees and totals are bare numbers with no
 * currency of their own.
 */
data class BookingPricing(
    val price: Double? = null,
    val additionalFees: Double? = null,
    val passengerNoShowFee: Double? = null,
    val fleetFee: MonetaryAmount? = null,
    /** The fee that cancelling now costs. */
    val prematureCancellationFee: Double? = null,
    val discounts: List<MonetaryAmount>? = null,
    val totalPrice: Double? = null,
)

data class BookingPayment(val type: BookingPaymentType? = null, val paymentMethod: NetworkPaymentMethod? = null)

/**
 * The lower-case entries are the JSON values themselves, so renaming one changes what is read and
 * written.
 */
@Suppress("EnumEntryName")
enum class BookingPaymentType { cash, businessAccount, googlePay, applePay, creditCard }

data class BookingRequestPayment(
    val type: PaymentMethodTypeV2? = null,
    val id: String? = null,
    val token: String? = null,
)

/**
 * The types a request may send; they differ from BookingPaymentType, which has creditCard and
 * businessAccount where this has personal and business cards and dispatch invoices.
 */
@Suppress("EnumEntryName")
enum class PaymentMethodTypeV2 { cash, businessCard, personalCard, businessDispatchInvoice, googlePay }

/** [value] in seconds. */
data class BookingWaitingTime(val type: BookingWaitingType? = null, val value: Int? = null)

@Suppress("EnumEntryName")
enum class BookingWaitingType {
    @SerializedName("short") short_,
    @SerializedName("long") long_,
}

data class BookingProperties(val flightInfo: BookingFlightInfo? = null)

data class BookingFlightInfo(
    val number: String? = null,
    val airline: String? = null,
    val arrivalTime: Date? = null,
    val terminal: String? = null,
)

data class BookingRating(val entityType: BookingEntityType? = null, val rate: Int? = null, val comment: String? = null)

@Suppress("EnumEntryName")
enum class BookingEntityType { booking, driver }

/**
 * A status string not listed here has no entry, and Gson reads such a value as null.
 */
enum class BookingStatus {
    NEW, ASSIGN, BOOKED, FOLLOWON, ENROUTE, ARRIVED, MADECONTACT, DROPPINGOFF, NOSHOW,
    CUSTOMER_CANCELLED, DRIVER_CANCELLED, DISPATCH_CANCELLED, ARCHIVE_CUSTOMER_CANCELLED,
    /**
     * COMPLETE, COMPLETED and ARCHIVE_COMPLETE are separate entries, so a check for a finished
     * ride must name each one it means.
     */
    PAYMENT, COMPLETE, COMPLETED, ARCHIVE_COMPLETE,
}
