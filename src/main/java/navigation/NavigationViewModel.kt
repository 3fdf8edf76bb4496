package navigation

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import callbacks.NavigationPrimaryCallback
import callbacks.NavigationSecondaryCallback
import location.LocationApi
import navigationapi.NavigationApi
import preferences.UserPreferencesStorage

/** What di.MiscModule builds; no screen uses it. */
class NavigationViewModel(
    application: Application, navigationApi: NavigationApi, locationApi: LocationApi, preferences: UserPreferencesStorage,
    analytics: TrackAnalyticsEventUseCase, primaryCallback: NavigationPrimaryCallback, secondaryCallback: NavigationSecondaryCallback,
)
