/*
 * Fires one event through each of fifteen call forms that wrap the track use case, directly or
 * through a view model. Then checks that every one lands in the component's recording SDK under
 * the use case's origin.
 */
package analytics

import androidx.test.core.app.ApplicationProvider
import base.BaseViewModel
import base.launchTrackEvent
import base.trackEvent
import base.trackViewModelEvent
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.PassengerAppApplication
import common.trackAnalyticsEvent
import extensions.trackEventInScope
import measurement.RecordingMeasurementSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tracking.track
import viewmodel.ViewModelAnalytics

class TrackAnalyticsEventUseCaseTest : AppTest() {
    private object ScreenViewed : AnalyticsEvent
    /**
     * An enum constant's event name is its constant name, HOME_SELECTED, as the assertions expect.
     */
    private enum class Favourite : AnalyticsEvent { HOME_SELECTED }

    @Test
    fun everyCallFormReachesTheComponentsSink() {
        val app = ApplicationProvider.getApplicationContext<PassengerAppApplication>()
        val useCase = component.trackAnalyticsEventUseCase
        val viewModel = BaseViewModel(app)
        // Without this the forwarder records nothing, and the count below would be zero.
        component.firebaseApp.setDataCollectionDefaultEnabled(true)

        useCase(ScreenViewed)
        useCase.execute(Favourite.HOME_SELECTED)
        useCase.track(ScreenViewed)
        useCase.trackEvent(ScreenViewed)
        useCase.trackAnalyticsEvent(ScreenViewed)
        extensions.trackEvent(useCase, ScreenViewed)
        ViewModelAnalytics.trackAndWait(useCase, ScreenViewed)
        ViewModelAnalytics.sendEvent(useCase, ScreenViewed)
        ViewModelAnalytics.track(viewModel, useCase, ScreenViewed)
        ViewModelAnalytics.trackEvent(viewModel, useCase, ScreenViewed)
        ViewModelAnalytics.trackAction(viewModel, useCase, ScreenViewed)
        viewmodel.track(viewModel, useCase, ScreenViewed)
        viewModel.trackViewModelEvent(useCase, ScreenViewed)
        viewModel.launchTrackEvent(useCase, ScreenViewed)
        trackEventInScope(viewModel, useCase, Favourite.HOME_SELECTED)
        // Runs whatever the calls queued on the main looper before the events are counted.
        shadowOf(app.mainLooper).idle()

        val events = ((component.eventSink as AnalyticsEventForwarder).measurementSdk as RecordingMeasurementSdk).events
        // There is one event per call form, so adding or removing a form changes this count.
        assertEquals(15, events.size)
        assertEquals(setOf(TrackAnalyticsEventUseCase.ORIGIN), events.map { it.first }.toSet())
        // The first two calls record in call order, and the scoped call made last records last.
        assertEquals(listOf("ScreenViewed", "HOME_SELECTED"), events.take(2).map { it.second })
        assertEquals("HOME_SELECTED", events.last().second)
    }
}
