/*
 * Gives Java and Kotlin callers one place to send analytics. Every entry point ends by invoking
 * the use case with the event; they differ only in whether that happens inside viewModelScope or
 * right away.
 */
package viewmodel

import analytics.AnalyticsEvent
import analytics.TrackAnalyticsEventUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Analytics calls of the view models. track, trackEvent and trackAction send the event from the
 * view model's scope (dropped once the view model is cleared); trackAndWait and sendEvent send it
 * before they return.
 */
object ViewModelAnalytics {
    @JvmStatic fun track(viewModel: ViewModel, useCase: TrackAnalyticsEventUseCase, event: AnalyticsEvent) {
        viewModel.viewModelScope.launch { useCase(event) }
    }

    @JvmStatic fun trackEvent(viewModel: ViewModel, useCase: TrackAnalyticsEventUseCase, event: AnalyticsEvent) =
        track(viewModel, useCase, event)

    @JvmStatic fun trackAction(viewModel: ViewModel, useCase: TrackAnalyticsEventUseCase, event: AnalyticsEvent) =
        track(viewModel, useCase, event)

    /**
     * Runs on the caller's thread and returns whatever the use case returns.
     */
    @JvmStatic fun trackAndWait(useCase: TrackAnalyticsEventUseCase, event: AnalyticsEvent) = useCase(event)

    @JvmStatic fun sendEvent(useCase: TrackAnalyticsEventUseCase, event: AnalyticsEvent) = useCase(event)
}

/**
 * A top-level form of ViewModelAnalytics.track for callers that import it directly.
 */
fun track(viewModel: ViewModel, tracker: TrackAnalyticsEventUseCase, event: AnalyticsEvent) =
    ViewModelAnalytics.track(viewModel, tracker, event)
