package app.address

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.CloseViaAddressReference
import app.profile.ProfileDomain
import app.userprefs.RecentAddressesStore
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class ViaAddressViewModel(
    application: Application, closeViaAddressReference: CloseViaAddressReference,
    recentAddressesStore: RecentAddressesStore, profileDomain: ProfileDomain,
    trackAnalytics: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
