/*
 * Describes one state of the home map: the pickup and destination address markers, the numbered
 * stop markers, the lines joining markers, the driver's heading and how the camera moves.
 * RouteMapUiModel gathers all of it, and every part is nullable or defaulted, so a state can show
 * any subset. Marker is the common supertype that lets a connection pair any two kinds of marker.
 * MarkerContent chooses between an ETA badge and a scheduled-time badge.
 */
package fr

import location.Coordinates

/** A point that the home map draws. */
interface Marker {
    /**
     * May be null, so code that places markers or draws connections must handle a marker with no
     * position.
     */
    val coordinates: Coordinates?
}

/**
 * Tells an AddressMarker which end of the journey it marks; stops use StopMarker.
 */
enum class MarkerType { PICKUP, DESTINATION }

/** Where a marker's label sits, above or below its point. */
enum class LabelPosition { TOP, BOTTOM }

/** What a marker shows besides its address. */
sealed interface MarkerContent

/** The driver's ETA in minutes; [hasEta] is false when there is none to show. */
data class EtaMarkerContent(val hasEta: Boolean, val eta: Int?) : MarkerContent

/** A pickup at a booked time shows the time instead of an ETA. */
data class ScheduledMarkerContent(val isScheduled: Boolean) : MarkerContent

/** The pickup or destination with its address label; [isTracking] follows a ride. */
data class AddressMarker(
    override val coordinates: Coordinates? = null,
    val onClick: () -> Unit = {},
    val address: String = "",
    val type: MarkerType,
    val labelPosition: LabelPosition = LabelPosition.BOTTOM,
    val content: MarkerContent? = null,
    val isTracking: Boolean = false,
    val isEnabled: Boolean = true,
    val isLoading: Boolean = false,
) : Marker

/** A via, numbered from 1 in journey order. */
data class StopMarker(
    override val coordinates: Coordinates?,
    val onClick: () -> Unit,
    val number: Int,
    val content: MarkerContent?,
) : Marker

/** The driver's position and heading (degrees) during a ride. */
data class DirectionalHint(val coordinates: Coordinates?, val bearing: Float?)

/** How the map moves: to [coordinates], to fit the route, or along with the driver. */
data class MapSettings(
    val isMyLocationEnabled: Boolean = false,
    val animate: Boolean = false,
    val moveCamera: Boolean = false,
    val fitRoute: Boolean = false,
    val trackDriver: Boolean = false,
    val coordinates: Coordinates? = null,
)

/** One state of the home map: its markers, the lines between them, and where it centres. */
data class RouteMapUiModel(
    val settings: MapSettings,
    val pickupMarker: AddressMarker? = null,
    val destinationMarker: AddressMarker? = null,
    val stopMarkers: List<StopMarker>? = null,
    val connections: List<Pair<Marker, Marker>>? = null,
    val directionalHint: DirectionalHint? = null,
    val center: Coordinates? = null,
)
