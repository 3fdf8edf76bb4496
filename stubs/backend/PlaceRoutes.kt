/**
 * Stand-in backend (see StandInBackend): address search and reverse geocoding over the places it
 * knows, the user's favourites, and the free taxis around a point (they move on at each poll).
 */
package backend

import com.belronex.core.data.model.address.NetworkDriver
import com.belronex.core.data.model.address.NetworkFavourite

private const val AROUND_KM = 3.0

fun Routes.placeRoutes(state: BackendState) {
    val favourites = LinkedHashMap<String, NetworkFavourite>()

    get("v1/addresses") {
        val words = query["query"].orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val latitude = double("lat")
        val longitude = double("lng")
        state.places.filter { place -> words.all { it in place.description.lowercase() } }
            .sortedBy { if (latitude == null || longitude == null) 0.0 else distanceKm(latitude, longitude, it.latitude, it.longitude) }
            .map { it.toAddress() }
    }
    get("v1/addresses/reverse") {
        val latitude = double("lat") ?: fail(400, "BAD-REQUEST", "lat is required")
        val longitude = double("lng") ?: fail(400, "BAD-REQUEST", "lng is required")
        state.placeNear(latitude, longitude)?.toAddress() ?: fail(404, "ADDRESS-NOT-FOUND", "No address known near $latitude,$longitude")
    }
    get("v1/addresses/{id}") {
        state.places.firstOrNull { it.id == id }?.toAddress() ?: fail(404, "ADDRESS-NOT-FOUND", "No address $id")
    }

    get("v1/favourites") { favourites.values.toList() }
    post("v1/favourites") {
        val favourite = body<NetworkFavourite>()
        favourite.address?.latitude ?: fail(400, "FAVOURITE-ADDRESS-MISSING", "A favourite needs an address with a position")
        // Home and work exist once each.
        if (favourite.type != "CUSTOM" && favourites.values.any { it.type == favourite.type }) {
            fail(409, "FAVOURITE-TYPE-EXISTS", "There is a ${favourite.type} favourite already")
        }
        favourite.copy(id = state.newId("F")).also { favourites[it.id!!] = it }
    }
    put("v1/favourites/{id}") {
        if (id !in favourites) fail(404, "FAVOURITE-NOT-FOUND", "No favourite $id")
        body<NetworkFavourite>().copy(id = id).also { favourites[id] = it }
    }
    delete("v1/favourites/{id}") {
        favourites.remove(id) ?: fail(404, "FAVOURITE-NOT-FOUND", "No favourite $id")
        Unit
    }

    get("v1/drivers") {
        val latitude = double("lat") ?: fail(400, "BAD-REQUEST", "lat is required")
        val longitude = double("lng") ?: fail(400, "BAD-REQUEST", "lng is required")
        state.taxis.filter { it.bookingId == null }.onEach { it.move() }
            .map { it to distanceKm(latitude, longitude, it.latitude, it.longitude) }
            .filter { it.second <= AROUND_KM }
            .sortedBy { it.second }
            .map { (taxi, _) -> NetworkDriver(taxi.id, taxi.latitude, taxi.longitude) }
    }
}
