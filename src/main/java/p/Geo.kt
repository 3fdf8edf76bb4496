/*
 * Works on a spherical earth to give the initial heading and the haversine distance between two
 * points; both return null when the second point is missing.
 */
package p

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import location.Coordinates

/** The initial bearing in degrees (0 north, clockwise, -180..180) from [from] to [to]; null without [to]. */
fun bearingBetween(from: Coordinates, to: Coordinates?): Double? {
    to ?: return null
    val lat1 = Math.toRadians(from.latitude)
    val lat2 = Math.toRadians(to.latitude)
    val dLng = Math.toRadians(to.longitude - from.longitude)
    // From (0,0) to (0,1) this is atan2(sin 1°, 0), which gives 90, due east.
    return Math.toDegrees(atan2(sin(dLng) * cos(lat2), cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)))
}

/** The distance in metres between two points; null without [to]. */
fun distanceBetween(from: Coordinates, to: Coordinates?): Double? {
    to ?: return null
    val dLat = Math.toRadians(to.latitude - from.latitude)
    val dLng = Math.toRadians(to.longitude - from.longitude)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(from.latitude)) * cos(Math.toRadians(to.latitude)) * sin(dLng / 2).pow(2)
    // 6,371,000 is the mean earth radius in metres; (0,0) to (0,1) gives about 111,195 m.
    return 2 * 6_371_000 * asin(sqrt(a))
}
