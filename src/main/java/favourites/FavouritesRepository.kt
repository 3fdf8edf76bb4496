/*
 * Reads and writes the user's favourites through the passenger API and maps them between network
 * and domain models. getFavourites drops entries that fail to map and sorts the rest by type. It
 * puts a placeholder in front for home or for work when neither is saved. update and delete share
 * one helper, which turns the HTTP response or an I/O failure into a PaymentMethodDeleteResult.
 */
package favourites

import addressdata.fetch
import addressdata.toDomain
import addressdata.toNetwork
import com.belronex.core.data.model.address.NetworkFavourite
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import errors.DataError
import favouritelist.SavedFavouriteItem
import java.io.IOException
import legacyapi.LegacyPassengerApi
import results.PaymentMethodDeleteResult
import retrofit2.Response

/** An entry of the user's favourites: a saved one, or the home or work place not saved yet. */
interface Favourite {
    val id: String
}

/** Home or work, not saved yet: its id is its type's name. */
data class MissingFavourite(val type: DomainFavouriteType) : Favourite {
    override val id get() = type.name
}

typealias FavouriteFound = SavedFavouriteItem

/** A page of favourites; [nextPageToken] is null on the last page. */
class FavouritesPage(val items: List<Favourite>, val nextPageToken: String? = null)

/** The user's favourites on the backend. */
class FavouritesRepository(private val api: LegacyPassengerApi) {
    /**
     * The saved favourites, home and work first, each missing one as a [MissingFavourite]. The
     * backend answers all of them in one page, whatever [pageToken] and [pagedResponse] ask.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getFavourites(pageToken: String, pagedResponse: Boolean) = fetch({ api.getFavourites() }) { list ->
        val saved = list.mapNotNull { it.toDomain() }.sortedBy { it.type }.map(::SavedFavouriteItem)
        // Placeholders always come before every saved entry. Example: with only work saved, the
        // page is MissingFavourite(HOME) followed by the saved items in enum order.
        FavouritesPage(listOf(DomainFavouriteType.HOME, DomainFavouriteType.WORK).filter { type -> saved.none { it.favourite.type == type } }
            .map(::MissingFavourite) + saved)
    }

    suspend fun update(favourite: DomainFavourite) = action { api.updateFavourite(favourite.id, favourite.toNetwork()) }

    suspend fun delete(favourite: DomainFavourite) = action { api.deleteFavourite(favourite.id) }

    /**
     * Any 2xx status gives Success. Any other status gives a Failure with the error body text and
     * the status code as a string. An IOException gives a Failure with the exception's text, and
     * other exceptions propagate.
     */
    private suspend fun action(call: suspend () -> Response<*>): PaymentMethodDeleteResult = try {
        val response = call()
        if (response.isSuccessful) PaymentMethodDeleteResult.Success
        else PaymentMethodDeleteResult.Failure(DataError(response.errorBody()?.string(), response.code().toString()))
    } catch (e: IOException) {
        PaymentMethodDeleteResult.Failure(DataError(e.toString()))
    }
}

fun NetworkFavourite.toDomain(): DomainFavourite? {
    // An unknown type name or a missing id drops the favourite. A missing name becomes empty, and
    // a missing address becomes an empty DomainAddress.
    val type = DomainFavouriteType.entries.firstOrNull { it.name == type } ?: return null
    return DomainFavourite(id ?: return null, name.orEmpty(), type, address?.toDomain() ?: DomainAddress())
}

fun DomainFavourite.toNetwork() = NetworkFavourite(id, name, type.name, address.toNetwork())
