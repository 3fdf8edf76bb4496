/*
 * Marker objects and small data classes that the home map posts as events. An object carries no
 * data, so any two posts of one are the same instance. MarkerClicked and PickupAddressState
 * compare by their fields.
 */
package booking.presentation

import to.MapMarker

/** The home map's one-time events. */
object OpenSearch

/** What locating the user gave. */
sealed class LocationEvent

object LocationFound : LocationEvent()

object LocationPermissionMissing : LocationEvent()

object LocationDisabled : LocationEvent()

object LocationUnavailable : LocationEvent()

/** The pickup card goes back to its state without an address. */
object PickupStateReset

object ConfirmBooking

/**
 * Two clicks are equal only when their markers are equal, by data class equality.
 */
data class MarkerClicked(val marker: MapMarker)

/** The user tapped the pickup card to choose another pickup. */
object PickupAddressSelection

/** [hasPickupOnly]: a pickup is set and no destination yet, so the drivers around it are shown. */
data class PickupAddressState(val hasPickupOnly: Boolean)
