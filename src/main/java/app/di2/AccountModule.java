/*
 * Builds two objects for the dependency graph through static provider methods: a driver details
 * view model and an account repository. Each method takes its collaborators as parameters, wraps
 * some of them in small ref objects, and passes everything to one constructor. In the first
 * method, four ref objects share the coordinator. In the second, two ref objects share the booking
 * screen. The module holds no fields, so the providers keep no state between calls and can run in
 * any order.
 */
package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import app.booking.bridge.CallBookedDriverReference;
import app.booking.bridge.CoreModule;
import app.booking.bridge.EndRefOne;
import app.booking.bridge.OnBookingConfirmationDismissedReference;
import app.booking.bridge.GoToPrebookingCancellationReasonReference;
import app.booking.bridge.EndRefTwo;
import app.booking.bridge.UpdateElnoViaStepRefOne;
import app.driverdetails.DriverDetailsViewModel;
import app.intents.BookingScreen;
import app.elnovia.ElnoViaCoordinator;

import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import repository.BookingRepository;
import app.account.AccountRepository;
import yo.PaymentMethodMapper;
import app.rides.RideRepository;
import app.config.ConfigRepository;
import formatting.PriceFormatter;
import kotlin.jvm.functions.Function1;

/**
 * Provider methods for the driver details view model and the account repository.
 */
public final class AccountModule implements DependencyFactory {

    /**
     * The booking repository is the view model's booking sources and its booking repository. Three
     * refs wrap the same coordinator; the analytics use case sits before the driver call.
     */
    public static DriverDetailsViewModel provideDriverDetailsViewModel(
        CoreModule coreModule,
        Application application,
        BookingRepository bookingRepository,
        PaymentMethodMapper paymentMethodMapper,
        RideRepository rideRepository,
        ElnoViaCoordinator coordinator,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        PriceFormatter priceFormatter
    ) {
        // Three of the wrappers are cast to the raw Function1 type. The cast is checked only at
        // run time, so a wrapper that does not implement Function1 fails here with a
        // ClassCastException. CallBookedDriverReference is the only wrapper that also receives
        // bookingRepository.
        return new DriverDetailsViewModel(
            application,
            bookingRepository,
            bookingRepository,
            bookingRepository,
            paymentMethodMapper,
            rideRepository,
            priceFormatter,

            (Function1) new EndRefOne(coordinator),
            (Function1) new EndRefTwo(coordinator),
            (Function1) new UpdateElnoViaStepRefOne(coordinator),
            trackAnalyticsEventUseCase,
            new CallBookedDriverReference(coordinator, bookingRepository)
        );
    }

    /**
     * Takes no coordinator. Both of its navigation refs are built from the same bookingScreen
     * instance.
     */
    public static AccountRepository provideAccountRepository(
        ViewModelModule viewModelModule,
        Application application,
        BookingScreen bookingScreen,
        ConfigRepository configRepository,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase
    ) {
        // The confirmation-dismissed ref comes before the cancellation-reason ref. Both are built
        // from one bookingScreen type, so keeping this order is what keeps them apart if the
        // constructor's two parameters share a type.
        return new AccountRepository(
                application,
                new OnBookingConfirmationDismissedReference(bookingScreen),
                new GoToPrebookingCancellationReasonReference(bookingScreen),
                configRepository,
                trackAnalyticsEventUseCase
        );
    }
}
