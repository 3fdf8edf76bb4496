/*
 * Gives this package a short name for the analytics tracking use case.
 */
package fj

typealias TrackAnalyticsEventUseCase = analytics.TrackAnalyticsEventUseCase
