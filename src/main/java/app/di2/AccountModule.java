package app.di2;

import android.app.Application;

import bridge.AssigningDriverRef;
import bridge.CoreModule;
import bridge.DriverArrivedRef;
import app.booking.bridge.OnBookingConfirmationDismissedReference;
import app.booking.bridge.GoToPrebookingCancellationReasonReference;
import bridge.RideCancelledRef;
import bridge.RideCompletedRef;
import app.driverdetails.DriverDetailsViewModel;
import app.intents.BookingScreen;
import app.elnovia.ElnoViaCoordinator;

import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import auth.AuthStore;
import account.AccountRepository;
import network.ClientFactory;
import persistence.Cache;
import config.ConfigRepository;
import resources.ResourceProvider;
import passenger.PassengerStore;

/**
 * Provider methods whose return types differ from their names. provideAccountService returns
 * DriverDetailsViewModel.
 */
public final class AccountModule implements DependencyFactory {

    /**
     * httpClientFactory and secureHttpClientFactory share the ClientFactory type. Their order in
     * the constructor call is the only thing that tells them apart.
     */
    public static DriverDetailsViewModel provideAccountService(
        CoreModule coreModule,
        Application application,
        ClientFactory httpClientFactory,
        ClientFactory secureHttpClientFactory,
        AuthStore authStore,
        ElnoViaCoordinator coordinator,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        PassengerStore passengerStore,
        ResourceProvider resourceProvider,
        Cache cache
    ) {
        // Four refs wrap the same coordinator. The analytics use case sits between
        // RideCancelledRef and RideCompletedRef in the argument list.
        return new DriverDetailsViewModel(
            application,
            httpClientFactory,
            secureHttpClientFactory,
            authStore,
            passengerStore,
            resourceProvider,
            cache,

            new AssigningDriverRef(coordinator),
            new DriverArrivedRef(coordinator),
            new RideCancelledRef(coordinator),
            trackAnalyticsEventUseCase,
            new RideCompletedRef(coordinator)
        );
    }

    /**
     * Both references wrap bookingScreen. configRepository and analytics follow them.
     */
    public static AccountRepository provideAccountRepository(
        ViewModelModule viewModelModule,
        Application application,
        BookingScreen bookingScreen,
        ConfigRepository configRepository,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase
    ) {
        return new AccountRepository(
                application,
                new OnBookingConfirmationDismissedReference(bookingScreen),
                new GoToPrebookingCancellationReasonReference(bookingScreen),
                configRepository,
                trackAnalyticsEventUseCase
        );
    }
}
