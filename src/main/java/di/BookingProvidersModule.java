/*
 * Builds the booking service and the booking facade. Each one gets a fresh pair of callback
 * objects created from the supplied resource provider. Neither method reads the module argument
 * beyond a null check, and each call returns a new instance rather than a cached one.
 */
package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import booking.BookingService;
import bookingapi.BookingApi;
import bookingflow.BookingFacade;
import bookingresources.BookingResourceProvider;
import cache.BookingCache;
import callbacks.BookingFacadePrimaryCallback;
import callbacks.BookingFacadeSecondaryCallback;
import callbacks.BookingServicePrimaryCallback;
import callbacks.BookingServiceSecondaryCallback;
import location.LocationApi;
import network.ApiService;
import pricing.PricingApi;
import remote.RemoteApi;
import resources.ResourceProvider;
import tokens.SessionApi;
import trips.TripApi;
import zones.FareService;
import zones.ZonePolicyRepository;

public final class BookingProvidersModule implements fv.d_2 {

    /**
     * The constructor order differs from the parameter order: the zone policy repository and fare
     * service are passed before the two RemoteApi arguments. Because vehicleApi and driverApi
     * share a type, swapping them would still compile, so their relative order must be kept by
     * hand.
     */
    public static BookingService provideBookingService(
                    ViewModelModule module,
                    Application application,
                    ApiService bookingApi,
                    BookingCache bookingCache,
                    RemoteApi vehicleApi,
                    RemoteApi driverApi,
                    ZonePolicyRepository zonePolicyRepository,
                    FareService fareService,
                    TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
                    BookingResourceProvider resourceProvider) {
        // Throws NullPointerException for a null module; nothing else uses it.
        Objects.requireNonNull(module);
        return new BookingService(application,
                bookingApi,
                bookingCache,
                zonePolicyRepository,
                fareService,
                vehicleApi,
                driverApi,
                trackAnalyticsEventUseCase,
                new BookingServicePrimaryCallback(resourceProvider),
                new BookingServiceSecondaryCallback(resourceProvider));
    }

    /**
     * Follows the same pattern as the booking service provider, except that both callbacks wrap
     * the general ResourceProvider. The remaining arguments pass through in parameter order.
     */
    public static BookingFacade provideBookingFacade(
            ViewModelModule module,
            Application application,
            BookingApi bookingApi,
            LocationApi locationApi,
            PricingApi pricingApi,
            TripApi tripApi,
            TrackAnalyticsEventUseCase trackAnalyticsUseCase,
            SessionApi sessionApi,
            ResourceProvider resourceProvider) {
        Objects.requireNonNull(module);
        return new BookingFacade(application,
                bookingApi,
                locationApi,
                pricingApi,
                tripApi,
                trackAnalyticsUseCase,
                sessionApi,
                new BookingFacadePrimaryCallback(resourceProvider),
                new BookingFacadeSecondaryCallback(resourceProvider));
    }
}
