/*
 * Each outcome is a subtype, so a when over a BookingRequestResult can be exhaustive without an
 * else branch. Only Success, Error and Reject carry data.
 */
package bookingresult

import errors.DataError

/**
 * A booking request's outcome: booked, the payment refused (Failure), no pairing to book
 * (Cancelled), a card to confirm, refused with the backend's message (Error, Reject: the ride
 * ended), waiting, or the service not reached.
 */
sealed class BookingRequestResult {
    class Success(val bookingId: String, val pairingId: String) : BookingRequestResult()
    object Failure : BookingRequestResult()
    object Cancelled : BookingRequestResult()
    object CardSelected : BookingRequestResult()
    /**
     * The error is nullable, so a handler has to cope with a missing DataError.
     */
    class Error(val error: DataError?) : BookingRequestResult()
    object Pending : BookingRequestResult()
    class Reject(val error: DataError?) : BookingRequestResult()
    object Unavailable : BookingRequestResult()
}
