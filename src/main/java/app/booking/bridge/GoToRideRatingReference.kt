/*
 * Adapts the coordinator's goToRideRating to a no-argument callback.
 */
package app.booking.bridge

import app.elnovia.ElnoViaCoordinator

class GoToRideRatingReference(private val target: ElnoViaCoordinator) : Function0<Unit> {
    override fun invoke() {
        target.goToRideRating()
    }
}
