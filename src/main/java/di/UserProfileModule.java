/*
 * Builds the user profile view model from the profile, storage, trip, language and core APIs, a
 * string validator and analytics. It also receives four callbacks made from one resource provider.
 */
package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import callbacks.UserProfilePrimaryCallback;
import callbacks.UserProfileQuaternaryCallback;
import callbacks.UserProfileSecondaryCallback;
import callbacks.UserProfileTertiaryCallback;
import core.CoreApi;
import languageapi.LanguageApi;
import profileapi.UserProfileApi;
import resources.ResourceProvider;
import storage.UserStorage;
import trips.TripApi;
import app.userprofile.UserProfileViewModel;
import app.validation.StringValidator;

public final class UserProfileModule implements fv.d_2 {

    /**
     * Only the module is checked for null here; the other arguments go straight to the
     * constructor.
     */
    public static UserProfileViewModel provideUserProfileViewModel(
            ViewModelModule module,
            Application application,
            UserProfileApi profileApi,
            UserStorage userStorage,
            TrackAnalyticsEventUseCase analyticsUseCase,
            TripApi tripsApi,
            StringValidator stringValidator,
            LanguageApi languageApi,
            CoreApi coreApi,
            ResourceProvider resourceProvider) {
        Objects.requireNonNull(module);
        // Arguments keep parameter order. The four callbacks are created fresh on each call and
        // all wrap the same resource provider, which the view model never receives directly.
        return new UserProfileViewModel(
                application,
                profileApi,
                userStorage,
                analyticsUseCase,
                tripsApi,
                stringValidator,
                languageApi,
                coreApi,
                new UserProfilePrimaryCallback(resourceProvider),
                new UserProfileSecondaryCallback(resourceProvider),
                new UserProfileTertiaryCallback(resourceProvider),
                new UserProfileQuaternaryCallback(resourceProvider));
    }
}
