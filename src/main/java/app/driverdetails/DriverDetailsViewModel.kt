/*
 * Backs a driver-details screen by deriving display values from the inherited bookingLiveData: a
 * status-based title, vehicle info, an ETA, tip options and the current tip. Each booking change
 * goes through onBookingChanged. That method compares the booking with the last account and status
 * it saw, so it reloads rideRepository and sends viewed analytics only when those values differ.
 * It then posts a payment-method label from a background coroutine. The cancel hooks only report
 * analytics events. refresh switches bookingSource to fallbackSource before the base refresh runs.
 */
package app.driverdetails

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import livedata.Transformations
import androidx.lifecycle.viewModelScope
import ao.KeyProvider
import com.belronex.klmtaxis.R
import ff.CancelStartedEvent
import ff.CancelDialogShownEvent
import ff.CancelRequestedEvent
import ff.CancelInProgressEvent
import ff.ViewedDriverEvent
import ff.ViewedBookingEvent
import gj.FallbackSource
import ih.CashPaymentMethod
import br.OptionData
import fd.VehicleInfo
import ze.Resource
import zt.TipResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lh.PaymentAccount
import oc.UserEventSink
import tg.ElnoViaStatus
import yo.PaymentMethodMapper
import xt.RideRepository
import fj.TrackAnalyticsEventUseCase
import aq.ViewModelAnalytics
import aq.ContextTextResolver
import elnovia.BaseElnoViaViewModel
import app.tormetor.ElnoViaViewModel

class DriverDetailsViewModel(
    application: Application,
    bookingRepo: UserEventSink,
    eventSink: UserEventSink,
    private val fallbackSource: FallbackSource,
    val paymentMethodMapper: PaymentMethodMapper,
    val rideRepository: RideRepository,
    reloadSource: KeyProvider,
    refreshAction: suspend () -> Unit,
    reloadAction: suspend () -> Unit,
    cancelAction: suspend () -> Unit,
    val analytics: TrackAnalyticsEventUseCase,
    val onCallRequested: () -> Unit
) : ElnoViaViewModel(
    application, bookingRepo, eventSink, fallbackSource, analytics,
    reloadSource, refreshAction, reloadAction, cancelAction
) {

    /**
     * Status seen by the previous onBookingChanged. It starts null, so a first booking that has a
     * status counts as a change.
     */
    private var lastStatus: ElnoViaStatus? = null
    /**
     * Account seen by the previous onBookingChanged. It starts null, so the first booking that has
     * an account triggers a repository refresh.
     */
    private var lastPaymentAccount: PaymentAccount? = null

    /**
     * Yields null for a missing booking or any status not listed. Taxi bookings get the _taxi text
     * variants for STARTED, ARRIVED and REQUESTED.
     */
    val headerTitle = Transformations.map(bookingLiveData) { booking ->
        if (booking == null) return@map null
        when (booking.status) {
            ElnoViaStatus.STARTED -> ContextTextResolver.getString(this, if (booking.isTaxi) R.string.driverDetails_title_driverAccepted_taxi else R.string.driverDetails_title_driverAccepted)
            ElnoViaStatus.ARRIVED -> ContextTextResolver.getString(this, if (booking.isTaxi) R.string.driverDetails_title_driverArrived_taxi else R.string.driverDetails_title_driverArrived)
            ElnoViaStatus.REQUESTED -> {
                // A pending cancellation replaces the usual title with the closing text, for taxi
                // and non-taxi bookings alike; SEARCHING below does the same.
                if (booking.isCancelRequested) ContextTextResolver.getString(this, R.string.driverDetails_title_searchingClosing)
                else ContextTextResolver.getString(this, if (booking.isTaxi) R.string.driverDetails_title_requested_taxi else R.string.driverDetails_title_requested)
            }
            ElnoViaStatus.COMPLETED -> ContextTextResolver.getString(this, R.string.driverDetails_title_booked)
            ElnoViaStatus.CANCELLED -> ContextTextResolver.getString(this, R.string.driverDetails_title_canceled)
            ElnoViaStatus.SEARCHING -> {
                if (booking.isCancelRequested) ContextTextResolver.getString(this, R.string.driverDetails_title_searchingClosing)
                else ContextTextResolver.getString(this, R.string.driverDetails_title_waitingForDriver)
            }
            else -> null
        }
    }
    /**
     * Null when there is no booking or the booking has no driver details yet.
     */
    val vehicleInfo = Transformations.map(bookingLiveData) { booking ->
        booking?.driverDetails?.let { details -> VehicleInfo(details,true) }
    }
    /**
     * Non-null only while the booking is STARTED; every other status emits null, which clears any
     * ETA shown before.
     */
    val etaState = Transformations.map(bookingLiveData) { booking ->
        booking?.takeIf { it.status == ElnoViaStatus.STARTED }
            ?.let { it.etaState }
    }
    /**
     * Both sources call the same getTipOptions, which reads the current values of both, so a
     * booking change or newly loaded repository options each recompute the whole list.
     */
    val tipOptions = MediatorLiveData<List<OptionData>>().apply {
        addSource(bookingLiveData) {
            value = getTipOptions()
        }
        addSource(rideRepository.options) {
            value = getTipOptions()
        }
    }
    /**
     * This is the repository's own LiveData instance, not a copy, so a value set on either side is
     * seen through both.
     */
    val tipState: MutableLiveData<Resource<TipResult>> = rideRepository.tipState
    val tip = Transformations.map(bookingLiveData) { booking ->
        booking?.tip
    }
    /**
     * Written only by UpdatePaymentMethodCoroutine through postValue, from a background thread.
     */
    val paymentMethodLabel = MutableLiveData<String?>()

    override fun onBookingChanged() {
        val booking = this.booking
        // The repository is only reloaded when the booking's account changes
        if (booking?.paymentAccount != lastPaymentAccount) {
            lastPaymentAccount = booking?.paymentAccount
            rideRepository.refresh()
        }
        // Viewed events go out only on status transitions. lastStatus is updated below whether or
        // not an event was sent.
        if (lastStatus != booking?.status) {
            trackViewedEventByStatus()
        }
        lastStatus = booking?.status
        // The booking is captured here, so the label matches this change even if the booking
        // changes again before the coroutine runs.
        viewModelScope.launch(Dispatchers.IO) {
            UpdatePaymentMethodCoroutine(this@DriverDetailsViewModel, booking).run()
        }
    }

    override fun onCancelStarted() {
        ViewModelAnalytics.trackEvent(this, analytics, CancelStartedEvent)
    }

    override fun onCancelDialogShown() {
        ViewModelAnalytics.trackEvent(this, analytics, CancelDialogShownEvent)
    }

    override fun onCancelRequested() {
        ViewModelAnalytics.trackEvent(this, analytics, CancelRequestedEvent)
    }

    override fun onCancelInProgress() {
        ViewModelAnalytics.trackEvent(this, analytics, CancelInProgressEvent)
    }

    /**
     * Reads booking inside the coroutine, so the event reflects the status at that moment. Only
     * STARTED and COMPLETED send an event; other statuses send nothing.
     */
    private fun trackViewedEventByStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            when (booking?.status) {
                ElnoViaStatus.STARTED -> ViewModelAnalytics.sendEvent(analytics, ViewedDriverEvent)
                ElnoViaStatus.COMPLETED -> ViewModelAnalytics.sendEvent(analytics, ViewedBookingEvent)
                else -> null
            }
        }
    }

    /**
     * Empty for no booking or a cash payment. Otherwise it returns the repository's options, or
     * empty while those are still null.
     */
    fun getTipOptions(): List<OptionData> {
        val booking = this.booking
        val list = if (booking == null) {
            null
        } else if (booking.paymentMethod !is CashPaymentMethod) {
            rideRepository.options.value
        } else emptyList()
        return list ?: emptyList()
    }

    /**
     * Sends the viewed event for the current status on every resume, even when the status has not
     * changed.
     */
    override fun onResume() {
        trackViewedEventByStatus()
    }

    /** The ride, then its driver's options (tips, payment) are reloaded. */
    fun refreshRide() = refresh()

    /**
     * Reloads only the repository's options; the booking itself is not refreshed.
     */
    fun refreshDriver() = rideRepository.refresh()

    override fun refresh() {
        // Assigned before super.refresh so the new source is already in place when the base
        // refresh runs.
        bookingSource = fallbackSource
        super.refresh()
    }
}
