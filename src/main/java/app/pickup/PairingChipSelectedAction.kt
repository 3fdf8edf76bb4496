/*
 * Logs the pairing chip selection to analytics, then calls the view model's onPairPayClick
 * handler.
 */
package app.pickup

import events.PairingChipEvent
import tracking.track

internal class PairingChipSelectedAction(private val viewModel: PickupViewModel) {

    suspend operator fun invoke() {
        viewModel.analytics.track(PairingChipEvent.SELECTED)
        viewModel.onPairPayClick()
    }
}
