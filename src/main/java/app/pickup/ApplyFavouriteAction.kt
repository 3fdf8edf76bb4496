/*
 * Zero-argument callback that opens the booking whose id is in a payload-carrying pickup event;
 * any other event subtype makes the cast throw.
 */
package app.pickup

import delivery.PickupEvent

class ApplyFavouriteAction(private val viewModel: PickupViewModel, private val action: PickupEvent) : Function0<Unit> {

    override fun invoke() {
        viewModel.openBookingById((action as PickupEvent.PickupEventPayload).payload.id)
    }
}
