/*
 * Pairs the user with a taxi by its code, then books the ride in it with a payment and a
 * destination; both responses carry the booking and pairing ids.
 */
package com.belronex.core.data.model.pairing

import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingRequestPayment

/** The code that the taxi shows. */
data class PairingCodeRequestBody(val code: String? = null)

/** The ride in the paired taxi is [bookingId]. */
data class PairingResponse(val pairingId: String? = null, val bookingId: String? = null)

data class PairingBookingRequestBody(
    val payment: BookingRequestPayment? = null,
    val destination: BookingLocation? = null,
)

data class PairingBookingResponse(val bookingId: String? = null, val pairingId: String? = null)
