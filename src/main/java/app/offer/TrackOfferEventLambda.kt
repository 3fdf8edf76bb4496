package app.offer

import analytics.OfferCallbackEvent
import kotlin.jvm.internal.Lambda

/**
 * Tracks an offer event on the view model's analytics tracker.
 */
internal class TrackOfferEventLambda(val viewModel: OfferViewModelImpl) :
    Lambda<Unit>(0),
    Function0<Unit> {
    public override fun invoke() {
        // Stateless; every invocation tracks one more OfferCallbackEvent, with no deduplication.
        viewModel.track(viewModel.analyticsTracker, OfferCallbackEvent)
    }
}
