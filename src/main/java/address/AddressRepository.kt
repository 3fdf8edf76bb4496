/*
 * Builds the paired ride's journey each time it is asked. The current booking's origin is the
 * start, and the destination property is the end; that property stays null until a caller sets it.
 * A booking error or failure passes through as a lookup failure.
 */
package address

import booking.CurrentBookingResult
import journey.Journey
import com.belronex.core.domain.model.address.DomainAddress
import pairing.PairingRepository
import results.CardLookupResult

/** The paired ride's journey: from where the taxi is to the destination that the user chose. */
class AddressRepository(private val pairingRepository: PairingRepository) {
    var destination: DomainAddress? = null

    suspend fun getAddress(): CardLookupResult<Journey> = when (val booking = pairingRepository.getCurrentBooking()) {
        is CurrentBookingResult.Success -> CardLookupResult.CardLookupSuccess(Journey(booking.value.origin, destination))
        is CurrentBookingResult.Error -> CardLookupResult.CardLookupFailure(booking.error)
        is CurrentBookingResult.Failure -> CardLookupResult.CardLookupFailure(booking.error)
    }
}
