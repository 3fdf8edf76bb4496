/*
 * Creates the misc service, the navigation view model and the credit card brand use case, each
 * after a null check on its module argument. Some of the APIs and providers given to the service
 * and the view model reach them only inside callback objects, not directly.
 */
package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import brands.GetCreditCardBrandUseCaseImpl;
import callbacks.MiscCallback;
import callbacks.NavigationPrimaryCallback;
import callbacks.NavigationSecondaryCallback;
import cardbrand.GetCreditCardBrandUseCase;
import location.LocationApi;
import misc.MiscService;
import miscapi.MiscApi;
import miscimpl.MiscServiceImpl;
import miscstorage.MiscStorage;
import navigation.NavigationViewModel;
import navigationapi.NavigationApi;
import preferences.UserPreferencesStorage;
import resources.ResourceProvider;

public final class MiscModule implements fv.d_2 {

    public static MiscService provideMiscService(
            ViewModelModule module,
            Application application,
            MiscApi miscApi,
            MiscStorage miscStorage) {
        Objects.requireNonNull(module);
        // The misc API is not passed as is; the service sees it only through a MiscCallback
        // wrapper.
        return new MiscServiceImpl(
                application,
                new MiscCallback(miscApi),
                miscStorage);
    }

    public static NavigationViewModel provideNavigationViewModel(
            ViewModelModule module,
            Application application,
            NavigationApi navigationApi,
            LocationApi locationApi,
            UserPreferencesStorage userPreferencesStorage,
            TrackAnalyticsEventUseCase analyticsUseCase,
            ResourceProvider resourceProvider) {
        Objects.requireNonNull(module);
        // Both navigation callbacks are built from the same resource provider, and the analytics
        // use case is passed before them.
        return new NavigationViewModel(
                application,
                navigationApi,
                locationApi,
                userPreferencesStorage,
                analyticsUseCase,
                new NavigationPrimaryCallback(resourceProvider),
                new NavigationSecondaryCallback(resourceProvider));
    }

    /**
     * Takes the card use-case module only for its null check and returns a new brand use case that
     * needs no dependencies.
     */
    public static GetCreditCardBrandUseCase provideCreditCardBrandUseCase(CardUseCaseModule module) {
        Objects.requireNonNull(module);
        return new GetCreditCardBrandUseCaseImpl();
    }
}
