/*
 * One analytics event whose event property returns the object itself.
 */
package trackingevents

import analytics.AnalyticsEvent

/** The ride was followed to its end. */
object RideTrackingLoaded : AnalyticsEvent {
    val event: AnalyticsEvent get() = this
}
