/*
 * Supplies an empty store, a settings service and a history view model. The store provider creates
 * a new StoreImpl on each call. The settings service receives validation, cache, store and
 * analytics collaborators, followed by three refs over one booking flow coordinator. The history
 * view model wraps an ElnoViaCoordinator in two refs and adds a config repository.
 */
package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import app.booking.bridge.CoreModule;
import app.booking.bridge.EndBookingRef;
import app.booking.bridge.EndRefFour;
import app.booking.bridge.GoToFinalizationRef;
import app.booking.bridge.GoToWaitingConfirmationCustomCancellationRef;
import app.booking.bridge.PairingInfoSelectionDismissedRef;
import app.elnovia.ElnoViaCoordinator;
import app.validation.StringValidator;

import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import app.bookingflow.BookingFlowCoordinator;
import settingscache.SettingsCache;
import store.EmptyStore;
import storeimpl.StoreImpl;
import settings.SettingsService;
import app.history.HistoryViewModel;
import app.config.ConfigRepository;
import settingsstore.SettingsStore;

public final class SettingsModule implements DependencyFactory {

    public static EmptyStore provideEmptyStore(StoreModule storeModule) {
        // Each call returns a new, separate StoreImpl, so two calls never yield the same store
        // object.
        return new StoreImpl<>();
    }

    /**
     * The finalization, end-booking and dismissal refs all wrap bookingFlowCoordinator.
     */
    public static SettingsService provideSettingsService(
        CoreModule coreModule,
        Application application,
        StringValidator validator,
        SettingsCache settingsCache,
        SettingsStore settingsStore,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        BookingFlowCoordinator bookingFlowCoordinator
    ) {
        // Arguments keep the parameter order. The three refs come last, in finalization,
        // end-booking, dismissal order.
        return new SettingsService(
            application,
            validator,
            settingsCache,
            settingsStore,
            trackAnalyticsEventUseCase,
            new GoToFinalizationRef(bookingFlowCoordinator),
            new EndBookingRef(bookingFlowCoordinator),
            new PairingInfoSelectionDismissedRef(bookingFlowCoordinator)
        );
    }

    public static HistoryViewModel provideHistoryViewModel(
        ViewModelModule viewModelModule,
        Application application,
        ElnoViaCoordinator coordinator,
        ConfigRepository configRepository,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase
    ) {
        // EndRefFour comes before GoToWaitingConfirmationCustomCancellationRef, and both wrap the
        // same coordinator.
        return new HistoryViewModel(
                application,
                new EndRefFour(coordinator),
                new GoToWaitingConfirmationCustomCancellationRef(coordinator),
                configRepository,
                trackAnalyticsEventUseCase
        );
    }
}
