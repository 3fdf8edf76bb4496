package app.offer

import analytics.BookingValidationErrorDialogShownEvent
import kotlin.jvm.internal.Lambda

/**
 * Reference to onBookingValidationErrorDialogShown: tracks that the dialog was shown.
 */
internal class BookingValidationErrorShownAction(
    private val viewModel: OfferViewModelImpl,
) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        // Each invocation records one event, so calling it twice tracks the dialog twice.
        viewModel.track(viewModel.analyticsTracker, BookingValidationErrorDialogShownEvent)
    }
}
