/*
 * Map marker kinds: pickup and destination are singletons, and each waypoint marker carries its
 * address.
 */
package to

import com.belronex.core.domain.model.address.DomainAddress

/** A marker of the home map that the user tapped. */
sealed interface MapMarker

object PickupMarker : MapMarker

object DestinationMarker : MapMarker

data class WaypointMarker(val address: DomainAddress) : MapMarker
