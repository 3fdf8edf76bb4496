/*
 * Reports ride status changes to analytics: each bind override sends its matching status event
 * through ViewModelAnalytics, using the tracker this class keeps.
 */
package elnovia.screen

import android.app.Application

import common.ViewModelAnalytics

import statusevents.StatusCancelled
import statusevents.StatusCompleted
import statusevents.StatusInProgress

import analytics.TrackAnalyticsEventUseCase

import navigation.NavigationParams

import navigator.Navigator

import screenmodel.ScreenModel

/**
 * trackAnalyticsEvent is also handed to the ScreenModel constructor; the property kept here is the
 * one the bind overrides use.
 */
class ElnoViaScreenModel(
    application: Application,
    onClose: () -> Unit,
    onOpenScreen: (NavigationParams.Destination) -> Unit,
    screenNavigator: Navigator,
    private val trackAnalyticsEvent: TrackAnalyticsEventUseCase,
) : ScreenModel(application, onClose, onOpenScreen, screenNavigator, trackAnalyticsEvent) {

    override fun bindStatusInProgress() {
        ViewModelAnalytics.track(this, trackAnalyticsEvent, StatusInProgress.event)
    }

    override fun bindStatusCompleted() {
        ViewModelAnalytics.track(this, trackAnalyticsEvent, StatusCompleted.event)
    }

    override fun bindStatusCancelled() {
        ViewModelAnalytics.track(this, trackAnalyticsEvent, StatusCancelled.event)
    }
}
