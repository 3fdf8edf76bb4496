/*
 * Three singleton analytics events, each with an event property that returns the object itself.
 */
package statusevents

import analytics.AnalyticsEvent

/** The ride tracking screen's status: running, completed or cancelled. */
object StatusInProgress : AnalyticsEvent {
    /**
     * Hands back this same object, typed as the event interface.
     */
    val event: AnalyticsEvent get() = this
}

object StatusCompleted : AnalyticsEvent {
    val event: AnalyticsEvent get() = this
}

object StatusCancelled : AnalyticsEvent {
    val event: AnalyticsEvent get() = this
}
