/*
 * Holds the search suggestion item and the repository that takes the address search's centre from
 * the configured location.
 */
package addressmodel

import android.content.Context
import ij.configuredLocation

/** An address that matches the search, by its id. */
data class SuggestionItem(val id: String, val title: String)

/** The area the app serves: the search lists the addresses nearest to it first. */
class TenantRepository(private val context: Context) {
    val searchCenter get() = configuredLocation(context)
}
