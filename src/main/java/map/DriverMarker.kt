package map

import location.Coordinates

/** A taxi on the map; [distance] is how far (metres) it moved since the last poll, if it did. */
data class DriverMarker(val id: String, val coordinates: Coordinates?, val distance: Float?)
