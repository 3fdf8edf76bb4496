/*
 * Provides the UserJallaLinViewModel and a locale list use case. Each method null-checks its
 * module argument and constructs a new object on every call.
 */
package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import callbacks.CommunicationLanguageCallback;
import jallalin.CommunicationLanguagesUseCase;
import jallalin.LocaleTagUseCase;
import jallalin.UserJallaLinViewModel;
import jallalin.UserLanguageUseCase;
import locale.GetLocaleListUseCase;
import locale.GetLocaleListUseCaseImpl;
import resources.ResourceProvider;

public final class OrderModule implements fv.d_2 {

    public static UserJallaLinViewModel provideUserJallaLinViewModel(
            ViewModelModule module,
            Application application,
            TrackAnalyticsEventUseCase analyticsUseCase,
            CommunicationLanguagesUseCase communicationLanguagesUseCase,
            UserLanguageUseCase userLanguageUseCase,
            LocaleTagUseCase localeTagUseCase,
            ResourceProvider resourceProvider) {
        Objects.requireNonNull(module);
        // The resource provider reaches the view model only inside a
        // CommunicationLanguageCallback. The three language-related use cases pass through in
        // parameter order.
        return new UserJallaLinViewModel(
                application,
                analyticsUseCase,
                communicationLanguagesUseCase,
                userLanguageUseCase,
                localeTagUseCase,
                new CommunicationLanguageCallback(resourceProvider));
    }

    /**
     * As with the other CardUseCaseModule providers, the module is only checked for null, and the
     * implementation is built without arguments.
     */
    public static GetLocaleListUseCase provideLocaleListUseCase(CardUseCaseModule module) {
        Objects.requireNonNull(module);
        return new GetLocaleListUseCaseImpl();
    }
}
