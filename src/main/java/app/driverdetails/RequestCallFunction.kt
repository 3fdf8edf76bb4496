/*
 * Records the call-requested analytics event first, then runs the view model's onCallRequested
 * callback, as a plain () -> Unit.
 */
package app.driverdetails

import aq.ViewModelAnalytics
import ff.CallRequestedEvent

internal class RequestCallFunction(private val viewModel: DriverDetailsViewModel) : () -> Unit {

    override fun invoke() {
        ViewModelAnalytics.trackEvent(viewModel, viewModel.analytics, CallRequestedEvent)
        viewModel.onCallRequested()
    }
}
