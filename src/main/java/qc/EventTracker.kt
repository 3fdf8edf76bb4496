/*
 * Sends the home map's pickup and destination marker clicks to analytics, each as a fixed event
 * object that carries no data.
 */
package qc

import analytics.AnalyticsEvent
import analytics.TrackAnalyticsEventUseCase

/** The home map's analytics. */
class EventTracker(private val trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase) {
    fun trackPickupMarkerClicked() = trackAnalyticsEventUseCase(PickupMarkerClicked)

    fun trackDestinationMarkerClicked() = trackAnalyticsEventUseCase(DestinationMarkerClicked)

    object PickupMarkerClicked : AnalyticsEvent

    object DestinationMarkerClicked : AnalyticsEvent
}
