/**
 * Stand-in backend (see StandInBackend): pairing with a taxi met on the street by the code it
 * shows; the ride on board is then a booking, priced and paid through the app to the destination given.
 */
package backend

import com.belronex.core.data.model.booking.network.Booking
import com.belronex.core.data.model.booking.network.BookingDriver
import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingPricing
import com.belronex.core.data.model.booking.network.BookingStatus
import com.belronex.core.data.model.pairing.PairingBookingRequestBody
import com.belronex.core.data.model.pairing.PairingBookingResponse
import com.belronex.core.data.model.pairing.PairingCodeRequestBody
import com.belronex.core.data.model.pairing.PairingResponse

private const val MAX_ATTEMPTS = 3

fun Routes.pairingRoutes(state: BackendState) {
    val pairings = LinkedHashMap<String, String>()
    var failedAttempts = 0
    var lockedUntil = now()

    post("v1/pairings") {
        // Three wrong codes in a row lock pairing for five minutes.
        if (now() < lockedUntil) fail(429, "PAIRING-TOO-MANY-ATTEMPTS", "Too many wrong codes; try again later")
        val code = body<PairingCodeRequestBody>().code?.trim()
        val taxi = state.taxis.firstOrNull { it.code == code } ?: run {
            if (++failedAttempts >= MAX_ATTEMPTS) {
                failedAttempts = 0
                lockedUntil = now().plusMinutes(5)
            }
            fail(404, "PAIRING-CODE-INVALID", "No taxi shows the code $code")
        }
        if (taxi.bookingId != null) fail(409, "PAIRING-TAXI-BUSY", "The taxi is on another ride")
        failedAttempts = 0
        val bookingId = state.newId("B")
        val origin = state.placeNear(taxi.latitude, taxi.longitude)?.toLocation() ?: taxi.position()
        val booking = Booking(
            etag = "1", id = bookingId, createdAt = now().iso(), timezone = BackendState.ZONE.id,
            status = BookingStatus.MADECONTACT, origin = origin, contactPhoneNumber = taxi.phone,
            driver = BookingDriver(taxi.id, taxi.driver, taxi.license, null, taxi.position()), vehicle = taxi.vehicle,
        )
        taxi.bookingId = bookingId
        // The ride moves on once it is paid for (requested).
        state.rides[bookingId] = Ride(booking, state.fleet(taxi.fleetId), confirmed = false, taxi = taxi)
        PairingResponse(state.newId("P"), bookingId).also { pairings[it.pairingId!!] = bookingId }
    }
    get("v1/pairings/current") {
        pairings.values.map { state.ride(it) }.lastOrNull { it.booking.status == BookingStatus.MADECONTACT }?.view()
            ?: fail(404, "PAIRING-NO-BOOKING", "No ride in a paired taxi")
    }
    get("v1/pairings/{id}/fare") {
        val ride = state.ride(pairings[id] ?: fail(404, "PAIRING-NOT-FOUND", "No pairing $id"))
        val fleet = ride.fleet ?: fail(404, "FLEET-NOT-FOUND", "The taxi has no fleet")
        state.fare(fleet, ride.booking.origin, double("lat")?.let { BookingLocation(it, double("lng")) }, null)
    }
    post("v1/pairings/{id}/booking") {
        val ride = state.ride(pairings[id] ?: fail(404, "PAIRING-NOT-FOUND", "No pairing $id"))
        if (ride.booking.status != BookingStatus.MADECONTACT) fail(409, "PAIRING-RIDE-ENDED", "The paired ride has ended")
        val body = body<PairingBookingRequestBody>()
        val destination = body.destination ?: fail(400, "PAIRING-DESTINATION-MISSING", "A destination is required")
        val price = ride.fleet?.let { state.fare(it, ride.booking.origin, destination, null).amount }
        ride.update(
            ride.booking.copy(
                destination = destination, payment = state.payment(body.payment, ride.fleet), pricing = BookingPricing(price = price),
            )
        )
        ride.confirmed = true
        PairingBookingResponse(ride.booking.id, id)
    }
}
