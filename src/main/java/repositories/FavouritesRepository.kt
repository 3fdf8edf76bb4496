/*
 * Reads, saves and searches the user's favourite places through the legacy API, converting between
 * network and domain addresses with the two extension functions at the end. The reads fall back to
 * empty lists on network errors, and a save reports its outcome as a PaymentMethodDeleteResult.
 */
package repositories

import com.belronex.core.data.model.address.NetworkAddress
import com.belronex.core.data.model.address.NetworkFavourite
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import errors.DataError
import java.io.IOException
import legacyapi.LegacyPassengerApi
import location.Coordinates
import results.PaymentMethodDeleteResult

/** The user's favourite places, kept by the backend. */
class FavouritesRepository(private val api: LegacyPassengerApi) {

    /** The saved favourites; none when the backend can't be reached or refuses. */
    suspend fun getFavourites(): List<DomainFavourite> = try {
        // A missing body reads as no favourites; a missing id or name becomes empty, and a missing
        // type becomes CUSTOM.
        api.getFavourites().body().orEmpty().map {
            DomainFavourite(it.id.orEmpty(), it.name.orEmpty(), DomainFavouriteType.valueOf(it.type ?: "CUSTOM"), it.address.toDomain())
        }
    } catch (e: IOException) {
        emptyList()
    }

    /** Adds [favourite], or updates it when it has an id. */
    suspend fun saveFavourite(favourite: DomainFavourite): PaymentMethodDeleteResult = try {
        // The body's id is always null; an update carries the id in the call instead.
        val body = NetworkFavourite(null, favourite.name, favourite.type.name, favourite.address.toNetwork())
        // An empty id marks a new favourite, so it is added rather than updated.
        val response = if (favourite.id.isEmpty()) api.addFavourite(body) else api.updateFavourite(favourite.id, body)
        // A refusal is reported by its status code, so a 409 becomes "HTTP 409".
        if (response.isSuccessful) PaymentMethodDeleteResult.Success else PaymentMethodDeleteResult.Failure(DataError("HTTP ${response.code()}"))
    } catch (e: IOException) {
        PaymentMethodDeleteResult.Failure(DataError(e.toString()))
    }

    /** Places matching [query]. */
    suspend fun searchAddresses(query: String): List<DomainAddress> = try {
        api.searchAddresses(query, null, null).body().orEmpty().map { it.toDomain() }
    } catch (e: IOException) {
        emptyList()
    }
}

/**
 * Coordinates are kept only when both latitude and longitude are present; a null address gives one
 * with an empty description and nothing else.
 */
fun NetworkAddress?.toDomain() = DomainAddress(
    this?.id, this?.description.orEmpty(),
    this?.latitude?.let { latitude -> longitude?.let { Coordinates(latitude, it) } }, this?.types,
)

/**
 * Null coordinates send both latitude and longitude as null.
 */
fun DomainAddress.toNetwork() = NetworkAddress(id, description, coordinates?.latitude, coordinates?.longitude, types)
