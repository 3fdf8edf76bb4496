package app.searchdelivery

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.BookingScreenRefFive
import app.booking.bridge.OfferRef
import app.data.delivery.DeliveryRepository
import app.places.PlacesRepository
import base.BaseViewModel
import sessiondata.SessionRepository

/** The view model of screens that no job opens: the constructor that its provider calls. */
class SearchDeliveryViewModel(
    application: Application, deliveryRepository: DeliveryRepository, placesRepository: PlacesRepository,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, sessionRepository: SessionRepository,
    offerRef: OfferRef, bookingScreenRefFive: BookingScreenRefFive
) : BaseViewModel(application)
