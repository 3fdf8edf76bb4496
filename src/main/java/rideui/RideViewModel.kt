package rideui

import addresscache.AddressCache
import addressing.AddressResolver
import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import base.BaseViewModel
import bridge.GoToOffersRef
import bridge.OfferRefreshAction
import geocoding.GeoCoder
import locations.LocationRepository
import persistence.Cache
import persistence.Storage
import places.PlacesClient
import prebook.PrebookRepository
import user.UserProfile

/** The view model that RideModule.provideRideViewModel builds; no screen opens it: the constructor that the provider calls. */
class RideViewModel(
    application: Application, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, userProfile: UserProfile,
    locationRepository: LocationRepository, addressResolver: AddressResolver, addressCache: AddressCache,
    prebookRepository: PrebookRepository, placesClient: PlacesClient, geoCoder: GeoCoder, storage: Storage, cache: Cache,
    offerRefresh: OfferRefreshAction, goToOffers: GoToOffersRef,
) : BaseViewModel(application)
