/*
 * Declares the offer flow's analytics events as member-less singletons; each one is logged under
 * its simple class name, e.g. "FareFetchedEvent".
 */
package analytics

/** The offer, pre-booking and flight screens' events. */
object OfferCallbackEvent : AnalyticsEvent

object FareFetchedEvent : AnalyticsEvent

object BookingValidationErrorDialogShownEvent : AnalyticsEvent

object NativePayDialogShownEvent : AnalyticsEvent

object NativePayDialogDismissedEvent : AnalyticsEvent

object ViewedPreBookEvent : AnalyticsEvent

object FlightInfoSavedEvent : AnalyticsEvent

object FlightInfoSkippedEvent : AnalyticsEvent
