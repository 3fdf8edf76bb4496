package app.locationedit

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.pickup.PickupViewModel
import base.BaseViewModel
import qn.AddressSelector

/** The view model of screens that no job opens: the constructor that its provider calls. */
class LocationEditViewModel(
    application: Application, pickupViewModel: PickupViewModel, addressSelector: AddressSelector<*>,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
