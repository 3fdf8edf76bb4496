/*
 * Suspend invoke operator that forwards to the coordinator's end and returns its result.
 */
package app.booking.bridge

import app.elnovia.ElnoViaCoordinator

class EndRideReference(private val target: ElnoViaCoordinator) {
    suspend operator fun invoke() = target.end()
}
