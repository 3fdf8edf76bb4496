/*
 * Keeps in memory the booking being planned and the recently used addresses. Every write replaces
 * booking with a new copy, starting from an empty RideTrackingState when there is none yet.
 */
package sessiondata

import com.belronex.core.domain.model.address.DomainAddress
import journey.AddressSlot
import journey.Journey
import ride.RideTrackingState

/**
 * The booking being planned in this session, kept in memory: the home map saves it, the address
 * screen saves its journey into it (its addresses become the recent ones), the pickup chips set
 * its pickup.
 */
class SessionRepository {
    @Volatile
    var booking: RideTrackingState? = null

    /** The addresses of the journeys saved in this session, the latest first. */
    val recentAddresses = mutableListOf<DomainAddress>()

    /**
     * Built fresh from the current booking on every read; with no booking it is a journey with
     * nulls and no vias.
     */
    val journey get() = booking.let { Journey(it?.pickup, it?.destination, it?.vias.orEmpty()) }

    /**
     * The pickup is never added to the recent addresses.
     */
    fun saveJourney(journey: Journey) {
        (journey.vias + listOfNotNull(journey.destination)).forEach { address ->
            recentAddresses.removeAll { it.id == address.id }
            // For vias A and B and destination D, each address is moved to the front in turn, so
            // the list starts D, B, A. Any earlier entry with the same id is removed first, so
            // each address appears once.
            recentAddresses.add(0, address)
        }
        booking = (booking ?: RideTrackingState()).copy(origin = journey.pickup, destination = journey.destination, waypoints = journey.vias)
    }

    fun setAddress(slot: AddressSlot, address: DomainAddress) {
        val booking = booking ?: RideTrackingState()
        // Any slot other than PICKUP writes the destination.
        this.booking = if (slot == AddressSlot.PICKUP) booking.copy(origin = address) else booking.copy(destination = address)
    }
}
