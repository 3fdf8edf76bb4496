/*
 * Base view model that maps a ride status onto one of three bind calls and skips repeats, so a
 * subclass redraws only when the status group changes. Closing the screen calls the supplied
 * callback.
 */
package screenmodel

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import base.BaseViewModel
import navigation.NavigationParams
import navigator.Navigator
import ride.RideStatus

/**
 * A screen's model that reports the status it shows: running, completed or cancelled, each once
 * until it changes. Closing the screen goes to [onClose].
 */
abstract class ScreenModel(
    application: Application,
    private val onClose: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onOpenScreen: (NavigationParams.Destination) -> Unit,
    @Suppress("UNUSED_PARAMETER") screenNavigator: Navigator,
    @Suppress("UNUSED_PARAMETER") trackAnalyticsEvent: TrackAnalyticsEventUseCase,
) : BaseViewModel(application) {
    /**
     * The bind function that ran last; the next status is compared against it so each group binds
     * only once in a row.
     */
    private var bound: (() -> Unit)? = null

    abstract fun bindStatusInProgress()
    abstract fun bindStatusCompleted()
    abstract fun bindStatusCancelled()

    /**
     * For example, PICKING_UP followed by DROPPING_OFF both map to bindStatusInProgress, so the
     * second call does nothing; a later COMPLETED runs bindStatusCompleted once. A null status
     * changes nothing and keeps the last binding.
     */
    fun bindStatus(status: RideStatus?) {
        val bind = when (status) {
            null -> return
            RideStatus.COMPLETED -> ::bindStatusCompleted
            RideStatus.CANCELLED -> ::bindStatusCancelled
            else -> ::bindStatusInProgress
        }
        // Bound function references compare equal when their receiver and function match. bound is
        // set only after bind() returns, so a bind that throws is tried again on the next call.
        if (bind != bound) bind().also { bound = bind }
    }

    override fun dismissScreen() = onClose()
}
