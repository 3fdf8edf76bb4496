/*
 * Lets this package name the analytics use case AnalyticsTracker.
 */
package tracker

typealias AnalyticsTracker = analytics.TrackAnalyticsEventUseCase
