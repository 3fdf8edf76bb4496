/*
 * Supplies a string validator, an address service and a notification service. The validator
 * provider returns one shared singleton instead of constructing anything. The address service
 * combines location, places, geocoding and storage collaborators with two refs. One ref is over a
 * booking view model resolved from the current activity's view model store, and the other is over
 * the booking screen. The notification service wraps a single coordinator in three call-related
 * refs.
 */
package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.CallDismissedRef;
import app.booking.bridge.CallDriverRef;
import app.booking.bridge.CallSupportReference;
import app.booking.bridge.CoreModule;
import app.booking.bridge.OnOfferListDismissedReference;
import app.booking.bridge.OnOfferSelectedReference;
import app.booking.bridge.IdViewModelProviderTwo;
import app.di.ViewModelFactory;
import app.intents.BookingScreen;
import app.elnovia.ElnoViaCoordinator;
import app.validation.StringValidator;

import app.activity.ActivityHolder;
import kotlin.LazyKt;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import booking.presentation.BookingViewModel;
import prebook.PrebookRepository;
import app.validation.NotBlankValidator;
import kotlin.Lazy;
import notifications.NotificationService;
import booking.AddressService;
import device.DeviceInfo;
import locations.LocationRepository;
import addressing.AddressResolver;
import user.UserProfile;
import addresscache.AddressCache;
import places.PlacesClient;
import geocoding.GeoCoder;
import persistence.Storage;
import persistence.Cache;

public final class NotificationModule implements DependencyFactory {

    /**
     * The not-blank validator.
     */
    public static StringValidator provideStringValidator(StoreModule storeModule) {
        // Returns NotBlankValidator.INSTANCE, so every caller gets the same object rather than a
        // new one.
        return NotBlankValidator.INSTANCE;
    }

    /**
     * storage is a Storage and cache is a Cache. They are distinct types, passed on in this
     * order.
     */
    public static AddressService provideAddressService(
        CoreModule coreModule,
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
        // The activity is read once, at the start of the call. With none held, vmStore is null and
        // reaches the resolver as is.
        ComponentActivity activity = activityHolder.getActivity();
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // IdViewModelProviderTwo supplies the BookingViewModel. The Lazy is read a few lines
        // below, so the lookup happens during this call, not on AddressService's first use.
        Lazy<BookingViewModel> bookingViewModelProvider = LazyKt.lazy(
            new IdViewModelProviderTwo(vmStore, viewModelFactory)
        );

        // Arguments keep the parameter order from application through cache. The two refs then
        // take the place of bookingScreen and the view model lookup at the end.
        return new AddressService(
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
                new OnOfferSelectedReference(bookingViewModelProvider.getValue()),
                new OnOfferListDismissedReference(bookingScreen)
        );
    }

    /**
     * Takes only device info, analytics and the coordinator. No view model store is involved here.
     */
    public static NotificationService provideNotificationService(
        ViewModelModule viewModelModule,
        Application application,
        DeviceInfo deviceInfo,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        ElnoViaCoordinator coordinator
    ) {
        // All three refs share one coordinator and are passed in support, driver, dismissed order.
        return new NotificationService(
                application,
                deviceInfo,
                trackAnalyticsEventUseCase,
                new CallSupportReference(coordinator),
                new CallDriverRef(coordinator),
                new CallDismissedRef(coordinator)
        );
    }
}
