/*
 * Defines the analytics event contract and the use case that logs an event's name, with an empty
 * parameter bundle, to the sink under the fixed "app" origin.
 */
package analytics

import android.os.Bundle

/** An analytics event; its name is the class name unless the event gives one. */
interface AnalyticsEvent {
    /**
     * An object gives its class name, and an enum constant gives the enum's name.
     */
    val name: String get() = javaClass.simpleName
}

/**
 * Sends the app's analytics events to the event sink, under the app's origin. invoke, execute
 * and track are the same call.
 */
class TrackAnalyticsEventUseCase(private val sink: EventSink) {
    fun execute(event: AnalyticsEvent) = sink.logEvent(ORIGIN, event.name, Bundle())

    operator fun invoke(event: AnalyticsEvent) = execute(event)

    fun track(event: AnalyticsEvent) = execute(event)

    companion object {
        const val ORIGIN = "app"
    }
}

typealias AnalyticsTracker = TrackAnalyticsEventUseCase
