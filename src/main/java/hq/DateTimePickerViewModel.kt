/*
 * Drives a date-and-time picker whose selection lives in one LiveData, with the day and time text
 * derived from it. Every new value is clamped between the minimum and maximum. Picking a day or a
 * time suspends on an external picker in the view model scope, and only a successful result
 * changes the selection. Confirming saves the time, then runs the confirm callback and then the
 * dismiss callback.
 */
package hq

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import ao.DateTimeProvider
import base.BaseViewModel
import java.time.ZonedDateTime
import jl.ConfigProvider
import kotlinx.coroutines.launch
import results.CardLookupResult
import sm.TimeFormatter
import tl.StringProvider

/**
 * A date and time picker between [minDate] and [maxDate]: it starts from the time that
 * [configProvider] holds (or the earliest), picks a day through [goToDatePicker] and a time of day through
 * [goToTimePicker]; confirming keeps the time in [configProvider] and runs [onConfirm]. Either way the
 * picker closes through [onDismiss].
 */
open class DateTimePickerViewModel(
    application: Application,
    private val minDate: DateTimeProvider,
    private val maxDate: DateTimeProvider,
    private val goToDatePicker: suspend (ZonedDateTime, ZonedDateTime) -> CardLookupResult<ZonedDateTime>,
    private val goToTimePicker: suspend (ZonedDateTime) -> CardLookupResult<ZonedDateTime>,
    private val configProvider: ConfigProvider,
    private val stringProvider: StringProvider,
    private val timeFormatter: TimeFormatter,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
) : BaseViewModel(application) {
    open val title: MutableLiveData<String> = MutableLiveData()
    open val subtitle: MutableLiveData<String> = MutableLiveData()

    /**
     * Starts from the stored time, or from the minimum when none is stored, and is clamped.
     * Example: a stored time earlier than minDate starts at minDate.
     */
    val time = MutableLiveData(bounded(configProvider.load() ?: minDate.get()))
    val dayText: LiveData<String> = time.map(stringProvider::get)
    val timeText: LiveData<String> = time.map(timeFormatter::format)

    /**
     * Reads both bounds on every call, so the range can move over time. minDate must not be after
     * maxDate, because coerceIn throws in that case.
     */
    private fun bounded(time: ZonedDateTime) = time.coerceIn(minDate.get(), maxDate.get())

    fun pickDay() {
        // Keeps the current time of day and replaces only the date. It clamps again because the
        // new day can leave the range, for example the minimum's day combined with an earlier
        // hour.
        viewModelScope.launch {
            (goToDatePicker(minDate.get(), maxDate.get()) as? CardLookupResult.Success)?.let { time.value = bounded(time.value!!.with(it.value.toLocalDate())) }
        }
    }

    fun pickTime() {
        // The time picker opens on the current selection, and its result is clamped like a picked
        // day.
        viewModelScope.launch {
            (goToTimePicker(time.value!!) as? CardLookupResult.Success)?.let { time.value = bounded(it.value) }
        }
    }

    fun confirm() {
        configProvider.save(time.value!!)
        onConfirm()
        onDismiss()
    }

    /**
     * Closing without confirming leaves the stored time untouched.
     */
    override fun dismiss() = onDismiss()
}
