/*
 * Reads the user's position from two string resources; both must parse as doubles, or no position
 * is given.
 */
package ij

import android.content.Context
import com.belronex.klmtaxis.R
import location.Coordinates

/**
 * The user's position. There is no GPS here: the device's position is the one configured in
 * R.string.latitude and R.string.longitude; null when they don't parse.
 */
class CurrentLocationUseCase(private val context: Context) {
    operator fun invoke(): Coordinates? = configuredLocation(context)
}

/**
 * A malformed latitude returns null before the longitude is read.
 */
fun configuredLocation(context: Context): Coordinates? {
    val latitude = context.getString(R.string.latitude).toDoubleOrNull() ?: return null
    return context.getString(R.string.longitude).toDoubleOrNull()?.let { Coordinates(latitude, it) }
}
