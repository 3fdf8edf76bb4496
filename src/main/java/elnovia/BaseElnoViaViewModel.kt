/*
 * Drives a polling ride-tracking screen: refresh() loads the booking once, then starts a timer
 * that reloads it every polling interval and publishes each new state through bookingLiveData. The
 * button state is derived from the loading flag and an error-based flag. When a loaded booking
 * reaches a final state and no cancel request is running, polling stops and onRideTracked runs.
 * Cancellation goes through a confirm dialog whose confirm action calls the repository. The open
 * hooks fire from the load and cancel paths so subclasses can react.
 */
package elnovia

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import livedata.Transformations
import androidx.lifecycle.viewModelScope

import app.di.BlankErrorEvent
import uistate.CancelError
import uistate.CancelInProgressEvent
import uistate.CancelSuccess
import uistate.ConfirmDialog

import common.BaseViewModel
import common.ContextTextResolver
import common.RideStatus
import common.ViewModelAnalytics

import formatting.PriceFormatter

import bookingstate.isFinalState

import com.belronex.klmtaxis.R

import loadingstate.LoadingState

import command.CommandResult
import results.CardLookupResult as DataResult

import trackingevents.RideTrackingLoaded

import analytics.TrackAnalyticsEventUseCase

import repository.BookingRepository

import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import bookingsource.BookingSource

import refreshing.Refreshable

import model.RideTrackingState

import sourceresult.BookingSourceResult

import errors.DomainError

import event.Resource

/**
 * Abstract base class containing common models and business logic for ride tracking screens
 */
abstract class BaseElnoViaViewModel(
    application: Application,
    protected var bookingSource: BookingSource,
    private val legacyRideSource: BookingSource,
    private val bookingRepo: BookingRepository,
    private val trackEvent: TrackAnalyticsEventUseCase,
    private val formatPrice: PriceFormatter,
    private val onRideTracked: suspend () -> Unit,
    private val onRequestFollowOn: suspend () -> Unit,
    private val reload: suspend () -> Unit
) : BaseViewModel(application), Refreshable {

    /**
     * Holds the latest reload; a timer tick only starts a new one once this is null or completed,
     * so reloads never overlap.
     */
    private var refreshJob: Job? = null
    /**
     * Non-null while a cancel request runs; notifyBookingChanged skips the final-state finish
     * during that time, and the completion handler clears it.
     */
    private var cancelJob: Job? = null

    //region Business logic
    internal var booking: RideTrackingState? = null

    private var refreshTimer: Timer? = null

    private val pollingIntervalMillis: Long = 5000

    /**
     * When false, a changed booking is still published but onBookingLoaded and close() are
     * skipped.
     */
    open fun isRefreshable() = true

    open fun getPollingInterval(): Long = pollingIntervalMillis

    protected open suspend fun onBookingLoaded() {}

    protected open fun onBookingChanged() {}

    protected open fun onCancelStarted() {}

    protected open fun trackCancelDialogView() {}

    protected open fun onCancelRequested() {}

    protected open fun onCancelConfirmed() {}

    //endregion

    //region Button state (loading, enabled, disabled)
    val bookingLiveData = MutableLiveData<RideTrackingState>()
    private val cancelInProgress = MutableLiveData<Boolean>()
    val loadingStateLiveData: LiveData<LoadingState> = Transformations.map(cancelInProgress, CancelButtonMapper(this))

    @JvmField val buttonStateLiveData = MediatorLiveData<RideStatus>()
        .apply {
            addSource(cancelInProgress, SourceRelayObserver(this, this@BaseElnoViaViewModel))
            addSource(loading, TargetRelayObserver(this, this@BaseElnoViaViewModel))
        }

    /**
     * Loading wins: cancelInProgress true with loading false gives ENABLED, loading true gives
     * LOADING whatever cancelInProgress holds, and false or null for both gives DISABLED.
     */
    fun getButtonState() =
        if (cancelInProgress.value == true && loading.value != true) {
            RideStatus.ENABLED
        } else if (loading.value == true) {
            RideStatus.LOADING
        } else {
            RideStatus.DISABLED
        }
    //endregion

    override fun requestDismiss() {
        // Polling stops before the follow-on callback, so no timer tick can start another load
        // after dismissal.
        viewModelScope.launch(Dispatchers.Default) {
            cancelJobs()
            onRequestFollowOn()
        }
    }

    /**
     * Stops the current reload and the timer but leaves a running cancel request alone.
     */
    fun cancelJobs() {
        refreshJob?.cancel()
        cancelTimerTask()
    }

    open suspend fun close() {
        reload()
    }

    @Synchronized
    private fun createTimerTask() {
        // Does nothing without a booking id or when a timer already exists, so repeated refresh()
        // calls never start a second timer.
        if (booking?.id != null && refreshTimer == null) {
            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    if (refreshJob == null || refreshJob?.isCompleted == true) {
                        // Snapshot taken before launching, so load(old) can compare the booking as
                        // it was at this tick with the freshly loaded one.
                        val booking = this@BaseElnoViaViewModel.booking
                        refreshJob = viewModelScope.launch(Dispatchers.Default) {
                            load(booking)
                        }
                    }
                }
            }

            // The first load runs immediately (delay 0), then repeats every getPollingInterval()
            // ms, 5000 by default, on the main looper until cancelTimerTask() stops it.
            refreshTimer = Timer(false).also { it.scheduleAtFixedRate(timerTask, 0L, getPollingInterval()) }
        }
    }

    @Synchronized
    private fun cancelTimerTask() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    private fun notifyBookingChanged() {
        val booking = booking ?: return

        // The flag is posted as true only when the booking carries an error; getButtonState reads
        // it.
        cancelInProgress.postValue(booking.error != null)

        // Finishing is skipped while a cancel request is in flight, leaving the outcome to the
        // cancel path.
        if (booking.isFinalState() && cancelJob == null) {
            ViewModelAnalytics.track(this, trackEvent, RideTrackingLoaded.event)
            cancelJobs()
            viewModelScope.launch(Dispatchers.Default) {
                onRideTracked()
            }
        }
    }

    /**
     * Used by refresh(); Failure and Empty both become the same "Missing booking" failure.
     */
    private suspend fun load(): DataResult<RideTrackingState> =
        when (val result = bookingSource.load()) {
            is BookingSourceResult.Success -> DataResult.Success(result.value)
            is BookingSourceResult.Failure,
            BookingSourceResult.Empty -> DataResult.Failure(DomainError("Missing booking"))
        }

    private suspend fun load(old: RideTrackingState?) {
        // A failed or empty load returns early, keeping the previous booking and posting nothing.
        val new = when (val result = bookingSource.load()) {
            is BookingSourceResult.Success -> result.value
            is BookingSourceResult.Failure,
            BookingSourceResult.Empty -> return
        }

        booking = new
        bookingLiveData.postValue(new)
        notifyBookingChanged()
        onBookingChanged()

        // Equality against the tick's snapshot, so an unchanged reload skips onBookingLoaded and
        // close(); a null snapshot makes any loaded booking count as changed.
        val bookingChanged = old != booking
        if (bookingChanged && isRefreshable()) {
            onBookingLoaded()
            close()
        }
    }

    fun requestCancellation() {
        onCancelRequested()
        // Example: a cancellationFees of 12.5 is passed to formatPrice and selects the fees
        // message; missing pricing or fees falls back to the plain cancel text.
        val cancellationFees = booking?.pricing?.cancellationFees?.toDouble()?.let(formatPrice::invoke)
        val message = cancellationFees?.let {
            ContextTextResolver.format(this, R.string.cancel_fees_cancel_popup, it)
        } ?: ContextTextResolver.text(this, R.string.elnoVia_dialog_text_cancel)
        dialogLiveData.postValue(Resource(
            ConfirmDialog(ContextTextResolver.text(this, R.string.elnoVia_dialog_title_cancel),
                message,
                ::cancelBooking,
                ::trackCancelDialogView
            ))
        )
    }

    private fun cancelBooking() {
        // Without a booking id nothing happens, not even onCancelStarted.
        booking?.id?.let { bookingId ->
            onCancelStarted()

            errorLiveData.postValue(Resource(CancelInProgressEvent))
            // Posting false makes getButtonState leave ENABLED while the request runs.
            cancelInProgress.postValue(false)
            viewModelScope.launch(Dispatchers.Default) {
                when (val result = bookingRepo.cancelBooking(bookingId)) {
                    is CommandResult.Success -> {
                        cancelJobs()
                        onCancelConfirmed()

                        errorLiveData.postValue(Resource(BlankErrorEvent))
                        onRideTracked()
                    }
                    is CommandResult.Failure -> {
                        val code = result.error?.code
                        // A failure with this code is reported to the screen as CancelSuccess; any
                        // other code, or none, becomes CancelError.
                        val error = if ("BOOKING-COMMAND-82" == code) {
                            CancelSuccess
                        } else {
                            CancelError()
                        }
                        cancelResultLiveData.postValue(Resource(error))

                        errorLiveData.postValue(Resource(BlankErrorEvent))
                    }
                }
            }.also { cancelJob = it }.invokeOnCompletion {
                // Runs after success, failure or cancellation of the request: restores the
                // error-based flag from the current booking and clears cancelJob so final-state
                // handling resumes.
                booking?.let { cancelInProgress.postValue(it.error != null) }
                cancelJob = null
            }
        }
    }

    override fun refresh() {
        // clearState runs first and is empty in this class.
        clearState()
        viewModelScope.launch(Dispatchers.Default) {
            when (val result = load()) {
                is DataResult.Success -> {
                    booking = result.value
                    bookingLiveData.postValue(result.value)
                    notifyBookingChanged()
                    createTimerTask()
                }

                is DataResult.Failure -> {
                    // With no booking yet this returns at once and createTimerTask does nothing,
                    // so a failed first refresh starts no polling; with an earlier booking,
                    // polling resumes on it.
                    notifyBookingChanged()
                    createTimerTask()
                }
            }
        }
    }

    override fun clearState() {

    }
}
