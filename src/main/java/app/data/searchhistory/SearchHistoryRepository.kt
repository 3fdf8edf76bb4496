/*
 * Both lookups suspend and wrap their answer in CardLookupResult, so callers have to handle
 * failure.
 */
package app.data.searchhistory

import com.belronex.core.domain.model.address.DomainAddress
import location.Coordinates
import results.CardLookupResult

/** The address search (addressdata.AddressRepository): the addresses found for a term, and one by id. */
interface SearchHistoryRepository {
    /**
     * near is nullable, so a search can run without a position.
     */
    suspend fun search(query: String, near: Coordinates?): CardLookupResult<List<DomainAddress>>

    suspend fun getAddress(id: String): CardLookupResult<DomainAddress>
}
