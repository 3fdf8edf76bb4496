package location

import java.io.Serializable

/** A point on the map in degrees. */
data class Coordinates(val latitude: Double, val longitude: Double) : Serializable
