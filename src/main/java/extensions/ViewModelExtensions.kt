/*
 * Thin top-level forwards: a string resource is resolved through a BaseViewModel, and an analytics
 * event is tracked either straight through its use case or through ViewModelAnalytics with its
 * view model.
 */
package extensions

import analytics.AnalyticsEvent
import analytics.TrackAnalyticsEventUseCase
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import base.BaseViewModel
import viewmodel.ViewModelAnalytics

fun resolveString(viewModel: BaseViewModel, @StringRes id: Int): String = viewModel.getString(id)

fun trackEvent(useCase: TrackAnalyticsEventUseCase, event: AnalyticsEvent) = useCase.execute(event)

fun trackEventInScope(viewModel: ViewModel, useCase: TrackAnalyticsEventUseCase, event: AnalyticsEvent) =
    ViewModelAnalytics.track(viewModel, useCase, event)
