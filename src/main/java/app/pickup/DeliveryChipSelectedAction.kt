/*
 * Logs the delivery chip selection to analytics, then closes the banner through the view model.
 */
package app.pickup

import events.DeliveryChipEvent
import tracking.track

internal class DeliveryChipSelectedAction(private val viewModel: PickupViewModel) {

    suspend operator fun invoke() {
        viewModel.analytics.track(DeliveryChipEvent.SELECTED)
        viewModel.onBannerClosed()
    }
}
