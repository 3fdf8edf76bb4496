/*
 * Function object that stops the given ride tracker when invoked.
 */
package tormetor

import tracking.RideTracker

class StopTrackingAction(private val tracker: RideTracker) : () -> Unit {
    override fun invoke() {
        tracker.stopTracking()
    }
}
