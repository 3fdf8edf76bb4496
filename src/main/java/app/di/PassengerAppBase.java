/*
 * Application base that owns the app's dependency graph. A component manager holds a factory that
 * creates every module and passes them to AppComponentImpl, and both generatedComponent and
 * onCreate reach the component only through that manager. onCreate injects the application itself
 * before the platform's own startup runs, so injected fields are in place for the code that
 * follows. Other code reaches the graph through generatedComponent, the method Hilt's
 * GeneratedComponentManager contract requires.
 */
package app.di;

import android.app.Application;

import app.analytics.AnalyticsComponentRegistrar;

import appcontext.AppContextModule;

import clock.ClockModule;

import com.belronex.passengerapp.PassengerAppApplication;

import coroutines.CoroutinesModule;

import crashreporting.CrashReportingModule;

import featureflags.FeatureFlagsModule;

import dagger.hilt.internal.GeneratedComponentManager;

import localization.LocalizationModule;

import modules.ApiModule;
import modules.AppModule;
import modules.AuthModule;
import modules.BookingModule;
import modules.ConfigModule;
import modules.DatabaseModule;
import modules.DispatchModule;
import modules.LocationModule;
import modules.MapModule;
import modules.NetworkModule;
import modules.NotificationModule;
import modules.PaymentModule;
import modules.PreferencesModule;
import modules.ProfileModule;
import modules.RepositoryModule;
import modules.RideModule;
import modules.SessionModule;
import modules.StorageModule;
import modules.TrackingModule;
import modules.TranslationModule;
import modules.UseCaseModule;
import modules.ViewModelModule;

public abstract class PassengerAppBase extends Application implements GeneratedComponentManager<Object> {
    // Builds the application component from its modules on first access.
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        // Every module made here is a new instance built with no arguments, except
        // AppContextModule, which receives this application instance.
        public Object a() {
            AppContextModule appContextModule = new AppContextModule(PassengerAppBase.this);
            CrashReportingModule crashReportingModule = new CrashReportingModule();
            AppModule appModule = new AppModule();
            ApiModule apiModule = new ApiModule();
            AnalyticsComponentRegistrar analyticsComponentRegistrar = new AnalyticsComponentRegistrar();
            AuthModule authModule = new AuthModule();
            // AppModule, ApiModule and NotificationModule are each created twice, and each copy
            // fills its own constructor slot, so both copies must stay when the argument list is
            // edited.
            AppModule appModule2 = new AppModule();
            CoroutinesModule coroutinesModule = new CoroutinesModule();
            BookingModule bookingModule = new BookingModule();
            ConfigModule configModule = new ConfigModule();
            DatabaseModule databaseModule = new DatabaseModule();
            DispatchModule dispatchModule = new DispatchModule();
            LocationModule locationModule = new LocationModule();
            MapModule mapModule = new MapModule();
            NetworkModule networkModule = new NetworkModule();
            NotificationModule notificationModule = new NotificationModule();
            ClockModule clockModule = new ClockModule();
            PaymentModule paymentModule = new PaymentModule();
            PreferencesModule preferencesModule = new PreferencesModule();
            ApiModule apiModule2 = new ApiModule();
            ProfileModule profileModule = new ProfileModule();
            androidx.compose.ui.platform.u_2 platformModule = new androidx.compose.ui.platform.u_2();
            RepositoryModule repositoryModule = new RepositoryModule();
            RideModule rideModule = new RideModule();
            SessionModule sessionModule = new SessionModule();
            StorageModule storageModule = new StorageModule();
            FeatureFlagsModule featureFlagsModule = new FeatureFlagsModule();
            NotificationModule notificationModule2 = new NotificationModule();
            TrackingModule trackingModule = new TrackingModule();
            TranslationModule translationModule = new TranslationModule();
            LocalizationModule localizationModule = new LocalizationModule();
            UseCaseModule useCaseModule = new UseCaseModule();
            ViewModelModule viewModelModule = new ViewModelModule();
            // Arguments are positional and follow AppComponentImpl's constructor order, not the
            // creation order above: appContextModule, built first, goes seventh, and the trailing
            // null fills the last parameter.
            return new AppComponentImpl(crashReportingModule, appModule, apiModule, analyticsComponentRegistrar, authModule, appModule2, appContextModule, coroutinesModule, bookingModule, configModule, databaseModule, dispatchModule, locationModule, mapModule, networkModule, notificationModule, clockModule, paymentModule, preferencesModule, apiModule2, profileModule, platformModule, repositoryModule, rideModule, sessionModule, storageModule, featureFlagsModule, notificationModule2, trackingModule, translationModule, localizationModule, useCaseModule, viewModelModule, null);
        }
    });

    @Override
    public final Object generatedComponent() {
        // Delegates to the component manager, the same call onCreate makes before injecting.
        return this.componentManager.a();
    }

    /**
     * onCreate casts this to PassengerAppApplication, so a subclass of another type fails with
     * ClassCastException at startup; super.onCreate runs only after injection, so injected fields
     * are already set when it and later code run.
     */
    @Override
    public void onCreate() {
        ((ApplicationInjector) this.componentManager.a()).inject((PassengerAppApplication) this);
        super.onCreate();
    }
}
