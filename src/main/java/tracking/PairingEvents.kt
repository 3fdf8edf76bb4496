/*
 * Singleton analytics events with no data: each event is just its object.
 */
package tracking

import analytics.AnalyticsEvent

object SummaryScreenShown : AnalyticsEvent

object BookingError : AnalyticsEvent

object BookingFailed : AnalyticsEvent

object DismissDialogShown : AnalyticsEvent

object DismissDialogCancelled : AnalyticsEvent
