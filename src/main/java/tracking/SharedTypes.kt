/*
 * Aliases the analytics use case and adds track, which forwards to execute.
 */
package tracking

import analytics.AnalyticsEvent

typealias TrackAnalyticsEventUseCase = analytics.TrackAnalyticsEventUseCase

fun TrackAnalyticsEventUseCase.track(event: AnalyticsEvent) = execute(event)
