/*
 * An abstract base that requires each tracking screen to expose its DriverDetailsViewModel.
 */
package com.belronex.booking.presentation.elnovia.presentation.pending

import androidx.fragment.app.Fragment
import app.driverdetails.DriverDetailsViewModel

/** The ride tracking screen while its ride runs (tormetor.RideFragment), over the tracking view model. */
abstract class PendingElnoViaFragment : Fragment() {
    abstract val elnoViaViewModel: DriverDetailsViewModel
}
