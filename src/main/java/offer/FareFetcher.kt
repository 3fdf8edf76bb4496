/*
 * Asks the pairing repository for the fare to whatever destination the address repository holds at
 * the time of the call.
 */
package offer

import address.AddressRepository
import pairing.PairingRepository

/** The paired ride's fare to the destination chosen. */
class FareFetcher(private val pairingRepository: PairingRepository, private val addressRepository: AddressRepository) {
    suspend fun fetch() = pairingRepository.getFare(addressRepository.destination)
}
