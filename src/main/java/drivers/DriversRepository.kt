/*
 * Calls the legacy nearby-drivers endpoint through fetch and maps each returned driver to a Driver
 * at its coordinates.
 */
package drivers

import addressdata.fetch
import com.belronex.core.domain.model.address.DomainAddress
import fleet.Driver
import legacyapi.LegacyPassengerApi
import location.Coordinates

/** The free taxis around a point. */
class DriversRepository(private val api: LegacyPassengerApi) {
    suspend fun fetchDriversAround(latitude: Double, longitude: Double) = fetch({ api.getDriversAround(latitude, longitude) }) { drivers ->
        drivers.mapNotNull { driver ->
            val position = driver.latitude?.let { lat -> driver.longitude?.let { Coordinates(lat, it) } }
            // Drivers without an id are dropped; a missing latitude or longitude only leaves the
            // position null.
            driver.id?.let { Driver(it, DomainAddress(coordinates = position)) }
        }
    }
}
