/*
 * Logs a partner delivery chip selection, then hands this action's partner id to the view model's
 * text-click handler.
 */
package app.pickup

import events.PartnerDeliveryChipEvent
import tracking.track

internal class PartnerDeliveryChipSelectedAction(private val viewModel: PickupViewModel,
                                                 private val partnerId: String) {

    suspend operator fun invoke() {
        viewModel.analytics.track(PartnerDeliveryChipEvent.SELECTED)
        // The id is fixed at construction, so each instance serves one partner.
        viewModel.onTextClick(partnerId)
    }
}
