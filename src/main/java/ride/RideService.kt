package ride

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.GoToStoreRatingPromptAction
import app.booking.bridge.RatingDismissedAction
import app.booking.bridge.RefreshAction
import app.location.LocationProvider
import rideanalytics.RideAnalytics
import rideoptions.RideOptions
import rides.RideStore
import status.StatusProvider

/** The service that RideModule.provideRideService builds; no job uses it: the constructor that the provider calls. */
class RideService(
    application: Application, rideStore: RideStore, rideAnalytics: RideAnalytics, statusProvider: StatusProvider,
    locationProvider: LocationProvider, ratingDismissed: RatingDismissedAction, refresh: RefreshAction,
    goToStoreRatingPrompt: GoToStoreRatingPromptAction, rideOptions: RideOptions, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
)
