/*
 * Suspends on refresh of the held PickupViewModel each time it is invoked.
 */
package app.booking.bridge

import app.pickup.PickupViewModel

class RefreshAction(private val receiver: PickupViewModel) : suspend () -> Unit {
    override suspend fun invoke() = receiver.refresh()
}
