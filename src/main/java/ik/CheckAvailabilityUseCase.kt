/*
 * Gives the configured position and reports whether it differs from the last one that this
 * instance returned.
 */
package ik

import ij.CurrentLocationUseCase
import location.Coordinates
import ui.LocationResult

/**
 * Locates the user. The configured position needs no permission or location service, so an
 * explicit request is answered like an automatic one.
 */
class CheckAvailabilityUseCase(private val currentLocationUseCase: CurrentLocationUseCase) {
    private var lastLocation: Coordinates? = null

    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(explicitIntent: Boolean): LocationResult {
        val location = currentLocationUseCase() ?: return LocationResult.Unavailable
        // Example: two calls with the same position report a change only on the first call.
        return LocationResult.Found(location, location != lastLocation).also { lastLocation = location }
    }
}
