/*
 * Re-exports types from other packages under common names and adds thin extension wrappers over
 * BaseViewModel and the analytics use case.
 */
package common

import analytics.AnalyticsEvent
import analytics.TrackAnalyticsEventUseCase
import androidx.annotation.StringRes

typealias BaseViewModel = base.BaseViewModel
typealias ContextTextResolver = viewmodel.ContextTextResolver
typealias ViewModelAnalytics = viewmodel.ViewModelAnalytics
typealias Resource<T> = events.Resource<T>

/**
 * All three string helpers call getString with the spread arguments, so they format identically.
 */
fun BaseViewModel.resolve(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

fun BaseViewModel.getString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

fun BaseViewModel.getFormattedString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

fun TrackAnalyticsEventUseCase.trackAnalyticsEvent(event: AnalyticsEvent) = execute(event)
