/*
 * Records the dismiss-confirmed analytics event, then runs onRetry, in that order.
 */
package pairing.finalization

import analytics.PairingAnalyticsEvent
import common.trackAnalyticsEvent

internal suspend fun PairingFinalizationViewModelImpl.onConfirmDismissDialogCoroutine() {
    analytics.trackAnalyticsEvent(PairingAnalyticsEvent.DISMISS_CONFIRMED)
    onRetry()
}
