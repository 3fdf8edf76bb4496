/*
 * Four outcomes of a location request: only Found carries a position, and the other three are
 * singletons.
 */
package ui

import location.Coordinates

/** The outcome of asking for the user's position. */
sealed class LocationResult {
    /** [isNewLocation]: the position differs from the one found before. */
    data class Found(val coordinates: Coordinates, val isNewLocation: Boolean) : LocationResult()
    /**
     * The failures are separate cases, so a caller can tell a denied permission from disabled
     * services.
     */
    object PermissionDenied : LocationResult()
    object ServicesDisabled : LocationResult()
    object Unavailable : LocationResult()
}
