/*
 * Value types for booking requests and their answers, for ride ratings, and for the extra services
 * and fields a booking can ask for.
 */
package ride

import com.belronex.core.data.model.booking.network.CreateUpdateBookingRequestBody

/** The answer to a booking request: confirm [bookingId] when [requiresConfirmation], after authorising the payment with [clientSecret]. */
data class BookingRequestResult(val bookingId: String, val requiresConfirmation: Boolean, val clientSecret: String?)

/** A booking request as the backend takes it. */
data class CreateBookingCommand(val body: CreateUpdateBookingRequestBody)

/** The passenger's rating of a ride. */
data class Rating(val value: Float, val comment: String?)

/** An extra service (e.g. a child seat) and an extra field that a booking can ask the fleet for. */
class BookingService(val id: String)

/**
 * Plain classes rather than data classes, so two lists holding the same ids are not equal.
 */
class BookingServices(val items: List<BookingService>)

/**
 * A field may be sent without a value.
 */
class BookingExtraField(val id: String, val value: String?)

class BookingExtras(val fields: List<BookingExtraField>)
