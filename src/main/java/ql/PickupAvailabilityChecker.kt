/*
 * Asks the backend for fleets near the point; pickup counts as available when that list is
 * non-empty, and a missing body counts as no fleets.
 */
package ql

import legacyapi.LegacyPassengerApi

/** Whether taxis can pick the user up at a point: some fleet has a free taxi within reach. */
class PickupAvailabilityChecker(private val api: LegacyPassengerApi) {
    suspend fun isPickupAvailable(latitude: Double, longitude: Double): Boolean =
        api.getFleets(latitude, longitude).body().orEmpty().isNotEmpty()
}
