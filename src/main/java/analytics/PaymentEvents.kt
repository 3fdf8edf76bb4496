/*
 * Card screens' events, each logged by its simple class name, e.g. "DoneEvent".
 */
package analytics

/** The card screens' events. */
object RefreshEvent : AnalyticsEvent

object DoneEvent : AnalyticsEvent

object CardSelectedEvent : AnalyticsEvent

object AddCardSuccessEvent : AnalyticsEvent

object AddCardFailureEvent : AnalyticsEvent
