/*
 * Adapts the edit-prebooking view model's onFlightInfoUpdated to a no-argument callback.
 */
package app.booking.bridge

import app.prebooking.EditPrebookingViewModel

class OnFlightInfoUpdatedReference(private val target: EditPrebookingViewModel) : Function0<Unit> {
    override fun invoke() {
        target.onFlightInfoUpdated()
    }
}
