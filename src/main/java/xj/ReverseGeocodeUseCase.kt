/*
 * Passes a map point to AddressRepository.reverseGeocode, latitude first, and returns its answer
 * unchanged.
 */
package xj

import addressdata.AddressRepository

/** The address at a point of the map. */
class ReverseGeocodeUseCase(private val addressRepository: AddressRepository) {
    suspend operator fun invoke(latitude: Double, longitude: Double) = addressRepository.reverseGeocode(latitude, longitude)
}
