/*
 * Adds ride tracking state on top of BaseElnoViaViewModel: subtitle is mapped from
 * bookingLiveData, and isBusy follows buttonStateLiveData through RideStatusObserver. A confirmed
 * cancellation rewrites the held booking as CANCELLED and republishes it before the subclass hook
 * runs. Stopping tracking and clearing the view model both just cancel jobs.
 */
package app.tormetor

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import bookingsource.BookingSource
import bookingstate.isFinalState
import elnovia.BaseElnoViaViewModel
import formatting.PriceFormatter
import livedata.Transformations
import repository.BookingRepository
import ride.RideStatus
import tracking.RideTracker
import uistate.ConfirmDialog

/**
 * The ride tracking screen's view model: the status subtitle, whether the cancel button is busy,
 * and the cancelled state once the backend confirms a cancellation. Its subclasses hear of the
 * cancel dialog being shown and of a confirmed cancellation through onCancelDialogShown and
 * onCancelInProgress.
 */
open class ElnoViaViewModel(
    application: Application,
    bookingSource: BookingSource,
    legacyRideSource: BookingSource,
    bookingRepo: BookingRepository,
    trackEvent: TrackAnalyticsEventUseCase,
    formatPrice: PriceFormatter,
    onRideTracked: suspend () -> Unit,
    onRequestFollowOn: suspend () -> Unit,
    reload: suspend () -> Unit,
) : BaseElnoViaViewModel(application, bookingSource, legacyRideSource, bookingRepo, trackEvent, formatPrice, onRideTracked, onRequestFollowOn, reload),
    RideTracker {

    val subtitle: LiveData<String> = Transformations.map(bookingLiveData, RideSubtitleMapper(this))

    /**
     * Inside apply, this is the mediator, so RideStatusObserver receives both the mediator and the
     * view model.
     */
    val isBusy = MediatorLiveData<Boolean>().apply { addSource(buttonStateLiveData, RideStatusObserver(this, this@ElnoViaViewModel)) }

    /** The cancel confirmation until it is answered: kept here, it outlasts the switch between the tracking screen and the driver's sheet. */
    val cancelDialog = mutableStateOf<ConfirmDialog?>(null)

    protected open fun onCancelDialogShown() {}

    protected open fun onCancelInProgress() {}

    override fun trackCancelDialogView() = onCancelDialogShown()

    override fun onCancelConfirmed() {
        // postValue lets this run off the main thread. With no booking nothing is stored or
        // posted, yet the hook below still runs.
        booking = booking?.copy(status = RideStatus.CANCELLED)?.also(bookingLiveData::postValue)
        onCancelInProgress()
    }

    /** At the ride's end onRideTracked moves the screen on; reloading the step as well would race it. */
    override suspend fun close() {
        // A null booking is not final, so close still goes ahead in that case.
        if (booking?.isFinalState() != true) super.close()
    }

    override fun stopTracking() = cancelJobs()

    /**
     * Clearing only cancels jobs, the same as stopTracking.
     */
    override fun onCleared() = cancelJobs()
}
