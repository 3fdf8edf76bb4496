package bookingflow

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import bookingapi.BookingApi
import callbacks.BookingFacadePrimaryCallback
import callbacks.BookingFacadeSecondaryCallback
import location.LocationApi
import pricing.PricingApi
import tokens.SessionApi
import trips.TripApi

/** What di.BookingProvidersModule builds; no screen uses it. */
class BookingFacade(
    application: Application, bookingApi: BookingApi, locationApi: LocationApi, pricingApi: PricingApi, tripApi: TripApi,
    analytics: TrackAnalyticsEventUseCase, sessionApi: SessionApi, primaryCallback: BookingFacadePrimaryCallback,
    secondaryCallback: BookingFacadeSecondaryCallback,
)
