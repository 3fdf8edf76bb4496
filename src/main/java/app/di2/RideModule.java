/*
 * Supplies a ride service and a ride view model. Each resolves a second view model from the
 * current activity's view model store and captures it in an action. The service looks up a
 * PickupViewModel for a refresh action and adds two actions over the booking screen. The view
 * model looks up an offer view model for an offer-refresh action and adds a booking-screen ref to
 * offers. In both, the Lazy is read during the provider call, so the activity held at that moment
 * determines the store.
 */
package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.CoreModule;
import bridge.GoToOffersRef;
import bridge.OfferRefreshAction;
import bridge.PickupViewModelResolver;
import app.booking.bridge.RatingDismissedAction;
import app.booking.bridge.RefreshAction;
import app.booking.bridge.GoToStoreRatingPromptAction;
import bridge.RideViewModelResolver;
import app.di.ViewModelFactory;
import app.intents.BookingScreen;
import app.offer.OfferViewModelImpl;
import app.pickup.PickupViewModel;

import app.activity.ActivityHolder;
import kotlin.LazyKt;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import kotlin.Lazy;
import app.location.LocationProvider;
import rideanalytics.RideAnalytics;
import addressing.AddressResolver;
import status.StatusProvider;
import user.UserProfile;
import addresscache.AddressCache;
import rides.RideStore;
import rideoptions.RideOptions;
import places.PlacesClient;
import geocoding.GeoCoder;
import locations.LocationRepository;
import prebook.PrebookRepository;
import persistence.Storage;
import persistence.Cache;
import ride.RideService;
import rideui.RideViewModel;

public final class RideModule implements DependencyFactory {

    /**
     * activityHolder and viewModelFactory appear early in the parameter list but are used only for
     * the pickup view model lookup. rideOptions, the fifth parameter, is passed second to last.
     */
    public static RideService provideRideService(
        CoreModule coreModule,
        Application application,
        ActivityHolder activityHolder,
        ViewModelFactory viewModelFactory,
        RideOptions rideOptions,
        RideStore rideStore,
        RideAnalytics rideAnalytics,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        StatusProvider statusProvider,
        LocationProvider locationProvider,
        BookingScreen bookingScreen
    ) {
        // A missing activity leaves vmStore null, and PickupViewModelResolver receives that null.
        ComponentActivity activity = activityHolder.getActivity();
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        Lazy<PickupViewModel> pickupViewModelProvider = LazyKt.lazy(
            new PickupViewModelResolver(vmStore, viewModelFactory)
        );

        // RefreshAction sits between the two booking-screen actions. It receives the resolved
        // PickupViewModel, not the Lazy.
        return new RideService(
            application,
            rideStore,
            rideAnalytics,
            statusProvider,
            locationProvider,
            new RatingDismissedAction(bookingScreen),
                new RefreshAction(pickupViewModelProvider.getValue()),
                new GoToStoreRatingPromptAction(bookingScreen),
            rideOptions,
            trackAnalyticsEventUseCase
        );
    }

    /**
     * storage is a Storage and cache is a Cache. They are different types, and
     * they go to the constructor in that order.
     */
    public static RideViewModel provideRideViewModel(
        ViewModelModule viewModelModule,
        Application application,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        UserProfile userProfile,
        LocationRepository locationRepository,
        AddressResolver addressResolver,
        AddressCache addressCache,
        PrebookRepository prebookRepository,
        PlacesClient placesClient,
        GeoCoder geoCoder,
        Storage storage,
        Cache cache,
        BookingScreen bookingScreen,
        ViewModelFactory viewModelFactory,
        ActivityHolder activityHolder
    ) {
        // The activity is read once per call. The store comes from whichever activity is held when
        // this provider runs.
        ComponentActivity activity = activityHolder.getActivity();
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // RideViewModelResolver must yield an OfferViewModelImpl to match the Lazy's declared
        // type.
        Lazy<OfferViewModelImpl> offerViewModelProvider = LazyKt.lazy(
            new RideViewModelResolver(vmStore, viewModelFactory)
        );

        // Arguments follow the parameter order from the analytics use case through cache, then the
        // offer-refresh action, then the offers ref. getValue() resolves the offer view model
        // before construction.
        return new RideViewModel(
        application,
        trackAnalyticsEventUseCase,
        userProfile,
        locationRepository,
        addressResolver,
        addressCache,
        prebookRepository,
        placesClient,
        geoCoder,
        storage,
        cache,
        new OfferRefreshAction(offerViewModelProvider.getValue()),
        new GoToOffersRef(bookingScreen)
        );
    }
}
