/*
 * Provides the user settings view model with the favourites repository and with callbacks built
 * around the settings screen.
 */
package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import repositories.FavouritesRepository;
import callbacks.UserSettingsPrimaryCallback;
import callbacks.UserSettingsSecondaryCallback;
import callbacks.UserSettingsTertiaryCallback;
import app.intents.SettingsScreen;
import usersettings.UserSettingsViewModel;

public final class UserSettingsModule implements fv.d_2 {

    /**
     * The settings screen is never passed on as is; the view model reaches it only through the
     * callbacks. Each call builds a new view model and new callbacks.
     */
    public static UserSettingsViewModel provideUserSettingsViewModel(
            ViewModelModule module,
            Application application,
            FavouritesRepository favouritesRepository,
            SettingsScreen settingsScreen,
            TrackAnalyticsEventUseCase analyticsUseCase) {
        // Throws NullPointerException for a null module, before any callback is created.
        Objects.requireNonNull(module);
        // The analytics use case goes last, after three callbacks that each wrap the same settings
        // screen.
        return new UserSettingsViewModel(
                application,
                favouritesRepository,
                new UserSettingsPrimaryCallback(settingsScreen),
                new UserSettingsSecondaryCallback(settingsScreen),
                new UserSettingsTertiaryCallback(settingsScreen),
                analyticsUseCase);
    }
}
