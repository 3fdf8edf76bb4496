/*
 * Dismisses the ride tracking state given at construction through the view model's unrated booking
 * source.
 */
package app.pickup

import rides.RideTrackingState

internal class RateBookingDismissAction(private val viewModel: PickupViewModel,
                                        private val rating: RideTrackingState) {

    suspend operator fun invoke() {
        viewModel.unratedBookingSource.dismiss(rating)
    }
}
