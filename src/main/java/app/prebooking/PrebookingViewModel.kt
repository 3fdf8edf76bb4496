/*
 * Fills in CaltaRixViewModel with the injected use cases, callbacks and a null in its seventh
 * argument. It replaces three of the base's hooks: skipping and sending only record analytics
 * events, and reloading calls the base's setupData.
 */
package app.prebooking

import analytics.FlightInfoSavedEvent
import analytics.FlightInfoSkippedEvent
import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import ao.TimeFormatter
import caltarix.CaltaRixViewModel
import java.time.ZonedDateTime
import jl.GetBookingDateUseCase
import kl.GetBookingFlightInfoUseCase
import results.CardLookupResult
import viewmodel.ViewModelAnalytics
import xl.GetValidatedFlightNumberUseCase
import ym.SaveFlightInfoUseCase

/** The flight of the current booking: the offer's (it can be skipped) or a pre-booking's. */
class PrebookingViewModel(
    application: Application,
    timeFormatter: TimeFormatter,
    getValidatedFlightNumberUseCase: GetValidatedFlightNumberUseCase,
    getBookingFlightInfoUseCase: GetBookingFlightInfoUseCase,
    getBookingDateUseCase: GetBookingDateUseCase,
    saveFlightInfoUseCase: SaveFlightInfoUseCase,
    goToTimePicker: suspend (ZonedDateTime) -> CardLookupResult<@JvmWildcard ZonedDateTime>,
    onSkip: (() -> Unit)?,
    onSave: () -> Unit,
    onDismiss: () -> Unit,
    private val analytics: TrackAnalyticsEventUseCase,
) : CaltaRixViewModel(
    application, timeFormatter, getValidatedFlightNumberUseCase, getBookingFlightInfoUseCase, getBookingDateUseCase,
    saveFlightInfoUseCase, null, goToTimePicker, onSkip, onSave, onDismiss,
) {
    /**
     * The override only tracks FlightInfoSkippedEvent through ViewModelAnalytics.
     */
    override fun skip() = ViewModelAnalytics.track(this, analytics, FlightInfoSkippedEvent)

    override fun sendRequest() = ViewModelAnalytics.track(this, analytics, FlightInfoSavedEvent)

    /**
     * Reloading reruns setupData, so the data is read again through the injected use cases.
     */
    override fun reload() = setupData()
}
