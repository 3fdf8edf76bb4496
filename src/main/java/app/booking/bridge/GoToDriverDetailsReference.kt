/*
 * Adapts the coordinator's goToDriverDetails to a no-argument callback.
 */
package app.booking.bridge

import app.elnovia.ElnoViaCoordinator

class GoToDriverDetailsReference(private val target: ElnoViaCoordinator) : Function0<Unit> {
    override fun invoke() {
        target.goToDriverDetails()
    }
}
