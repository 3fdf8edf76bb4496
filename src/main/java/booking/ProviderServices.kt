/*
 * Declares two constructor-only classes whose parameter lists set what the provider modules must
 * pass, and in what order. Neither class declares a property or a method. Their parameters are not
 * val, so an instance keeps none of the injected services and offers nothing to call. A member
 * added later must first turn the parameter it needs into a val.
 */
package booking

import addresscache.AddressCache
import addressing.AddressResolver
import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.OnDateDismissedReference
import app.booking.bridge.OnDateSelectedReference
import app.booking.bridge.OnOfferListDismissedReference
import app.booking.bridge.OnOfferSelectedReference
import app.data.shared.DriverRepository
import app.offer.OfferRepository
import bridge.ShowBookingRef
import bridge.ShowDetailsRef
import geocoding.GeoCoder
import locations.LocationRepository
import persistence.Cache
import persistence.Preferences
import persistence.Storage
import places.PlacesClient
import prebook.PrebookRepository
import user.UserProfile

/**
 * What NotificationModule.provideAddressService and ProfileModule.provideBookingRepository build; no job uses them:
 * the constructors that the providers call. This BookingRepository holds the home screen's date callbacks; the
 * booking's state is repository.BookingRepository.
 */
class AddressService(
    application: Application, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, userProfile: UserProfile,
    locationRepository: LocationRepository, addressResolver: AddressResolver, addressCache: AddressCache,
    prebookRepository: PrebookRepository, placesClient: PlacesClient, geoCoder: GeoCoder, cache: Storage, cacheToo: Cache,
    onOfferSelected: OnOfferSelectedReference, onOfferListDismissed: OnOfferListDismissedReference,
)

/**
 * Two Preferences arrive, as storage and as cache, and both have one type, so a provider must pass
 * them in this order because only position tells them apart.
 */
class BookingRepository(
    application: Application, storage: Preferences, cache: Preferences, showBooking: ShowBookingRef, showDetails: ShowDetailsRef,
    prebookRepository: PrebookRepository, offerRepository: OfferRepository, driverRepository: DriverRepository,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, onDateSelected: OnDateSelectedReference,
    onDateDismissed: OnDateDismissedReference,
)
