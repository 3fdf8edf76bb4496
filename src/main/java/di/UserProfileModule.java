package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import callbacks.UserProfilePrimaryCallback;
import callbacks.UserProfileSecondaryCallback;
import callbacks.UserProfileTertiaryCallback;
import jallalin.CommunicationLanguagesUseCase;
import resources.ResourceProvider;
import session.SessionStore;
import user.data.UserDataSource;
import app.userprofile.UserAccountUseCase;
import app.userprofile.UserProfileViewModel;

public final class UserProfileModule implements fv.d_2 {

    /**
     * Builds a new view model per call. The module is only null-checked.
     */
    public static UserProfileViewModel provideUserProfileViewModel(
            ViewModelModule module,
            Application application,
            UserAccountUseCase userAccountUseCase,
            SessionStore sessionStore,
            TrackAnalyticsEventUseCase analyticsUseCase,
            CommunicationLanguagesUseCase communicationLanguagesUseCase,
            UserDataSource userDataSource,
            ResourceProvider resourceProvider) {
        Objects.requireNonNull(module);
        // Arguments keep parameter order. Three separate callbacks all wrap the same resource
        // provider, and the view model never receives the provider itself.
        return new UserProfileViewModel(
                application,
                userAccountUseCase,
                sessionStore,
                analyticsUseCase,
                communicationLanguagesUseCase,
                userDataSource,
                new UserProfilePrimaryCallback(resourceProvider),
                new UserProfileSecondaryCallback(resourceProvider),
                new UserProfileTertiaryCallback(resourceProvider));
    }
}
