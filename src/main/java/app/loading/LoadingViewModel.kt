package app.loading

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.FavouritesRefOne
import app.booking.bridge.LoadingSettingsRefOne
import app.booking.bridge.LoadingSettingsRefThree
import app.booking.bridge.LoadingSettingsRefTwo
import app.data.loadingprefs.LoadingPreferences
import app.data.loadingstate.LoadingStateRepository
import app.data.shared.DriverRepository
import app.data.triphistory.TripHistoryRepository
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class LoadingViewModel(
    application: Application, driverRepository: DriverRepository, driverLocationRepository: DriverRepository,
    loadingSettingsRefOne: LoadingSettingsRefOne, loadingSettingsRefTwo: LoadingSettingsRefTwo,
    tripHistoryRepository: TripHistoryRepository, loadingStateRepository: LoadingStateRepository,
    loadingPreferences: LoadingPreferences, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
    favouritesRefOne: FavouritesRefOne, loadingSettingsRefThree: LoadingSettingsRefThree
) : BaseViewModel(application)
