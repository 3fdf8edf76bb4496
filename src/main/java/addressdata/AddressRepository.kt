/*
 * Wraps the legacy API's address calls in one result type: each call goes through fetch, which
 * runs the request, maps a successful body to domain addresses and turns HTTP errors or network
 * exceptions into failures. The suggestions extension turns a search into id-and-title items and
 * drops any address without an id. The two mappers convert between the network and domain address
 * shapes.
 */
package addressdata

import addressmodel.SuggestionItem
import app.data.searchhistory.SearchHistoryRepository
import com.belronex.core.data.model.address.NetworkAddress
import com.belronex.core.domain.model.address.DomainAddress
import errors.DataError
import java.io.IOException
import legacyapi.LegacyPassengerApi
import location.Coordinates
import results.CardLookupResult
import retrofit2.Response

/** Addresses from the backend: search, one by id, and the one at a point. */
class AddressRepository(private val api: LegacyPassengerApi) : SearchHistoryRepository {
    override suspend fun search(query: String, near: Coordinates?): CardLookupResult<List<DomainAddress>> =
        fetch({ api.searchAddresses(query, near?.latitude, near?.longitude) }) { it.map(NetworkAddress::toDomain) }

    override suspend fun getAddress(id: String) = fetch({ api.getAddress(id) }, NetworkAddress::toDomain)

    suspend fun reverseGeocode(latitude: Double, longitude: Double) =
        fetch({ api.reverseGeocode(latitude, longitude) }, NetworkAddress::toDomain)
}

/** The addresses matching [query] near [near] as the address search's suggestions; null when the search fails. */
suspend fun AddressRepository.suggestions(query: String, near: Coordinates?): List<SuggestionItem>? =
    (search(query, near) as? CardLookupResult.CardLookupSuccess)?.data?.mapNotNull { address -> address.id?.let { SuggestionItem(it, address.description) } }

fun NetworkAddress.toDomain() = DomainAddress(
    id, description.orEmpty(), latitude?.let { lat -> longitude?.let { Coordinates(lat, it) } }, types,
)

fun DomainAddress.toNetwork() = NetworkAddress(id, description, coordinates?.latitude, coordinates?.longitude, types)

/**
 * Calls the backend and maps the body: an HTTP error gives a failure with the server's message,
 * a call that doesn't reach the server one with the cause.
 */
suspend fun <T, R> fetch(call: suspend () -> Response<T>, map: (T) -> R): CardLookupResult<R> = try {
    val response = call()
    // A successful status whose body is null also falls through to the failure branch, which
    // carries the status code as a string, e.g. "200".
    response.body()?.takeIf { response.isSuccessful }?.let { CardLookupResult.CardLookupSuccess(map(it)) }
        ?: CardLookupResult.CardLookupFailure(DataError(response.errorBody()?.string(), response.code().toString()))
} catch (e: IOException) {
    // Only IOException is caught, so any other exception, cancellation included, reaches the
    // caller.
    CardLookupResult.CardLookupFailure(DataError(e.toString()))
}
