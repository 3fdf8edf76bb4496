/*
 * Passes every constructor input except analytics straight to DateTimePickerViewModel. analytics
 * is kept here only so refresh can report that the pre-book picker was viewed. The title and
 * subtitle are resolved from string resources once, when the object is built.
 */
package app.prebook

import android.app.Application
import androidx.lifecycle.MutableLiveData
import ao.DateTimeProvider
import cf.ViewedPreBookEvent
import com.belronex.klmtaxis.R
import dp.CardLookupResult
import hq.DateTimePickerViewModel
import java.time.ZonedDateTime
import jl.ConfigProvider
import sm.TimeFormatter
import tl.StringProvider
import aq.ViewModelAnalytics
import aq.ContextTextResolver
import fj.TrackAnalyticsEventUseCase

/**
 * Pre-booking date/time picker. Date and time picking, confirm and dismiss all come from
 * DateTimePickerViewModel; this subclass supplies only the texts and the viewed analytics event.
 */
internal class PreBookDateTimePickerViewModel(
    application: Application,
    minDate: DateTimeProvider,
    maxDate: DateTimeProvider,
    goToDatePicker: suspend (ZonedDateTime, ZonedDateTime) -> CardLookupResult<ZonedDateTime>,
    goToTimePicker: suspend (ZonedDateTime) -> CardLookupResult<@JvmWildcard ZonedDateTime>,
    configProvider: ConfigProvider,
    stringProvider: StringProvider,
    timeFormatter: TimeFormatter,
    private val analytics: TrackAnalyticsEventUseCase,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) : DateTimePickerViewModel(
    application = application,
    minDate = minDate,
    maxDate = maxDate,
    goToDatePicker = goToDatePicker,
    goToTimePicker = goToTimePicker,
    configProvider = configProvider,
    stringProvider = stringProvider,
    timeFormatter = timeFormatter,
    onConfirm = onConfirm,
    onDismiss = onDismiss
) {

    /**
     * Given its value once at construction; nothing in this class changes it later.
     */
    override val title: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = ContextTextResolver.getString(this@PreBookDateTimePickerViewModel, R.string.preBookDateTimePicker_screen_title_preBookTrip)
    }
    /**
     * Like title, this is resolved once when the view model is created and is never updated here.
     */
    override val subtitle: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = ContextTextResolver.getString(this@PreBookDateTimePickerViewModel, R.string.preBookDateTimePicker_screen_subtitle_preBookTrip)
    }

    /**
     * Replaces the parent's refresh without calling super.refresh, so a refresh here does only one
     * thing: send one ViewedPreBookEvent per call.
     */
    override fun refresh() {
        ViewModelAnalytics.trackEvent(this, analytics, ViewedPreBookEvent)
    }
}
