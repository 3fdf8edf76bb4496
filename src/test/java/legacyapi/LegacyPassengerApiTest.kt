/*
 * Calls the legacy passenger API directly. A reverse-geocoded place is saved as a favourite and
 * must appear in the list until it is deleted. Two polls of drivers around one point must differ
 * for every driver.
 */
package legacyapi

import com.belronex.core.data.model.address.NetworkFavourite
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LegacyPassengerApiTest : AppTest() {
    @Test
    fun aFavouriteAddedIsListedUntilDeleted() = runBlocking {
        val api = component.legacyPassengerApi.service
        val place = api.reverseGeocode(52.3602, 4.8850).body()!!
        assertEquals("Rijksmuseum, Museumstraat 1, Amsterdam", place.description)

        val added = api.addFavourite(NetworkFavourite(name = "Museum", type = "CUSTOM", address = place)).body()!!
        // in compares each listed favourite with the returned one using equals.
        assertTrue(added in api.getFavourites().body()!!)
        assertTrue(api.deleteFavourite(added.id!!).isSuccessful)
        assertTrue(added !in api.getFavourites().body()!!)
    }

    @Test
    fun driversAroundAPointMoveBetweenPolls() = runBlocking {
        val api = component.legacyPassengerApi.service
        val first = api.getDriversAround(52.3731, 4.8926).body()!!.associateBy { it.id }
        val second = api.getDriversAround(52.3731, 4.8926).body()!!

        assertTrue(second.isNotEmpty())
        // A driver missing from the first poll also passes, since first[it.id] is then null.
        second.forEach { assertNotEquals(first[it.id], it) }
    }
}
