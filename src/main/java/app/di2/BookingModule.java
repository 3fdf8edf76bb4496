/*
 * Supplies a core service and a pre-booking date and time picker view model. The service is built
 * from HTTP client factories, auth storage, a cache and three refs over one coordinator. The
 * picker view model is built from the booking screen, formatting helpers and an offer view model.
 * That offer view model is looked up in the current activity's view model store through a Lazy
 * that is read at once. Because the lookup happens inside the provider call, the activity held at
 * that moment decides which store is used.
 */
package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.CoreModule;
import app.booking.bridge.DateDismissedAction;
import app.booking.bridge.DateSelectedAction;
import app.booking.bridge.EndRefTwo;
import app.booking.bridge.GoToAssigningDriverCancellationRef;
import app.booking.bridge.GoToDatePickerRef;
import app.booking.bridge.GoToTimePickerAction;
import app.booking.bridge.PaymentMethodViewModelResolver;
import app.booking.bridge.UpdateElnoViaStepRefOne;
import app.di.ViewModelFactory;
import app.intents.BookingScreen;
import app.offer.OfferViewModelImpl;
import app.prebook.PreBookDateTimePickerViewModel;
import app.elnovia.ElnoViaCoordinator;
import core.CoreService;

import app.activity.ActivityHolder;
import kotlin.LazyKt;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import auth.AuthStore;
import jl.ConfigProvider;
import network.ClientFactory;
import persistence.Cache;
import ao.DateTimeProvider;
import kotlin.Lazy;
import tl.StringProvider;
import com.belronex.passengerapp.presentation.common.DateTimeFormatter;

/**
 * Holds only static providers. DependencyFactory is implemented here without type arguments.
 */
public final class BookingModule implements DependencyFactory {

    /**
     * httpClientFactory and secureHttpClientFactory are both ClientFactory, so only their position
     * tells them apart. The constructor receives them in the same order as the parameters.
     */
    public static CoreService provideCoreService(
        CoreModule coreModule,
        Application application,
        ClientFactory httpClientFactory,
        ClientFactory secureHttpClientFactory,
        AuthStore authStore,
        ElnoViaCoordinator coordinator,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        Cache cache
    ) {
        // cache, the last parameter, is passed fifth, ahead of the three coordinator refs. The
        // analytics use case goes last.
        return new CoreService(
            application,
            httpClientFactory,
            secureHttpClientFactory,
            authStore,
            cache,
            new GoToAssigningDriverCancellationRef(coordinator),
            new EndRefTwo(coordinator),
            new UpdateElnoViaStepRefOne(coordinator),
            trackAnalyticsEventUseCase
        );
    }

    /**
     * minDate and maxDate are both DateTimeProvider, so only their position tells them apart. The
     * constructor call must keep minDate first.
     */
    public static PreBookDateTimePickerViewModel providePreBookDateTimePickerViewModel(
        ViewModelModule viewModelModule,
        Application application,
        DateTimeProvider minDate,
        DateTimeProvider maxDate,
        BookingScreen bookingScreen,

        ConfigProvider configProvider,
        StringProvider stringProvider,
        DateTimeFormatter timeFormatter,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,

        ViewModelFactory viewModelFactory,
        ActivityHolder activityHolder
    ) {
        // getActivity() can return null, as the check below shows. It is read once per call, so
        // the store comes from whichever activity the holder has when this provider runs.
        ComponentActivity activity = activityHolder.getActivity();
        // With no held activity, no store is read, and the resolver is constructed with null.
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // LazyKt.lazy with no mode argument gives a synchronized Lazy that runs its initializer
        // once, on the first getValue(). Here that first call happens a few lines below, inside
        // this method.
        Lazy<OfferViewModelImpl> offerViewModelProvider = LazyKt.lazy(
            new PaymentMethodViewModelResolver(vmStore, viewModelFactory)
        );

        // getValue() runs before DateSelectedAction is built. The offer view model is therefore
        // looked up during this call, and the action holds the result, not the Lazy.
        return new PreBookDateTimePickerViewModel(
                application,
                minDate,
                maxDate,
                new GoToDatePickerRef(bookingScreen),
                new GoToTimePickerAction(bookingScreen),
                configProvider,
                stringProvider,
                timeFormatter,
                trackAnalyticsEventUseCase,
                new DateSelectedAction(offerViewModelProvider.getValue()),
                new DateDismissedAction(bookingScreen)
        );
    }
}
