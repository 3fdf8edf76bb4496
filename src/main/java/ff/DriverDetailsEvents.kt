/*
 * Declares the driver details screen's analytics events as stateless singletons, so each event is
 * identified by its object alone and carries no data.
 */
package ff

import analytics.AnalyticsEvent

/** The driver details screen's analytics: cancelling, calling, tipping and what was viewed. */
object CancelStartedEvent : AnalyticsEvent

object CancelDialogShownEvent : AnalyticsEvent

object CancelRequestedEvent : AnalyticsEvent

object CancelInProgressEvent : AnalyticsEvent

object ViewedDriverEvent : AnalyticsEvent

object ViewedBookingEvent : AnalyticsEvent

object TipCardSelectedEvent : AnalyticsEvent

object TipCashSelectedEvent : AnalyticsEvent

object CallRequestedEvent : AnalyticsEvent
