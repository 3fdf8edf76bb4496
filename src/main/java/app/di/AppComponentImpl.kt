package app.di

import analytics.EventSink
import analytics.TrackAnalyticsEventUseCase
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import androidx.lifecycle.ViewModel
import app.inject.InstanceProvider
import app.analytics.AnalyticsComponentRegistrar
import app.di2.LegacyPassengerApiModule
import app.di2.PassengerApiModule
import app.di2.SecondaryPassengerApiModule
import appcontext.AppContextModule
import booking.BookingActivity
import clock.ClockModule
import com.belronex.passengerapp.PassengerAppApplication
import coroutines.CoroutinesModule
import crashreporting.CrashReportingModule
import crashreporting.InitializeCrashReportingUseCase
import datadog.InitializeDatadogUseCase
import featureflags.FeatureFlagsModule
import http.CallFactories
import httpclient.HttpClient
import initialization.InitializeFirebaseUseCase
import localization.LocalizationModule
import maps.InitializeMapUseCase
import modules.ApiModule
import modules.AppModule
import modules.AuthModule
import modules.BookingModule
import modules.ConfigModule
import modules.DatabaseModule
import modules.DispatchModule
import modules.LocationModule
import modules.MapModule
import modules.NetworkModule
import modules.NotificationModule
import modules.PaymentModule
import modules.PreferencesModule
import modules.ProfileModule
import modules.RepositoryModule
import modules.RideModule
import modules.SessionModule
import modules.StorageModule
import modules.TrackingModule
import modules.TranslationModule
import modules.UseCaseModule
import modules.ViewModelModule
import notifications.InitializeNotificationsUseCase
import provider.ContextProvider
import user.data.InMemoryUserDataSource
import user.data.RemoteUserDataSource
import services.ServiceFactory
import user.data.UserRemoteService
import android.app.Service
import com.belronex.passengerapp.service.PassengerAppMessagingService
import com.google.firebase.FirebaseApp
import com.google.firebase.components.Qualified
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import components.ComponentContainer
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import device.UpdateDeviceUseCase
import extensions.sessionTokens
import io.getunleash.UnleashConfig
import io.getunleash.UnleashContext
import notification.SendNotificationUseCase
import tokens.SessionApi
import tokens.TokenRepository
import unleash.ConfigurationDataSource
import unleash.UnleashConfigurationDataSource
import web.WebActivity

/**
 * The application's dependency graph, written by hand (the code has no annotations to generate
 * one from): it creates the program's objects and hands them to what asks for them. PassengerAppBase
 * builds it with its modules, in this order, and a trailing null.
 */
class AppComponentImpl(
    crashReportingModule: CrashReportingModule,
    appModule: AppModule,
    private val apiModule: ApiModule,
    analyticsComponentRegistrar: AnalyticsComponentRegistrar,
    authModule: AuthModule,
    appModule2: AppModule,
    appContextModule: AppContextModule,
    coroutinesModule: CoroutinesModule,
    bookingModule: BookingModule,
    configModule: ConfigModule,
    databaseModule: DatabaseModule,
    dispatchModule: DispatchModule,
    locationModule: LocationModule,
    mapModule: MapModule,
    networkModule: NetworkModule,
    notificationModule: NotificationModule,
    clockModule: ClockModule,
    paymentModule: PaymentModule,
    preferencesModule: PreferencesModule,
    apiModule2: ApiModule,
    profileModule: ProfileModule,
    platformModule: androidx.compose.ui.platform.u_2,
    repositoryModule: RepositoryModule,
    rideModule: RideModule,
    sessionModule: SessionModule,
    private val storageModule: StorageModule,
    featureFlagsModule: FeatureFlagsModule,
    notificationModule2: NotificationModule,
    trackingModule: TrackingModule,
    translationModule: TranslationModule,
    localizationModule: LocalizationModule,
    useCaseModule: UseCaseModule,
    viewModelModule: ViewModelModule,
    unused: Any?,
) : ActivityComponentBase(), FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    val application = appContextModule.application

    val contextProvider by lazy { ContextProvider(application) }

    /** Where the analytics events go: the analytics connector, built by its registrar (services, issue 10). */
    val eventSink: EventSink by lazy { AnalyticsComponentRegistrar.INSTANCE.createComponent(FirebaseContainer(firebaseApp)) as EventSink }

    val trackAnalyticsEventUseCase by lazy { TrackAnalyticsEventUseCase(eventSink) }

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    override fun inject(passengerAppApplication: PassengerAppApplication) {
        passengerAppApplication.contextProvider = contextProvider
        passengerAppApplication.initializeCrashReportingUseCase =
            InitializeCrashReportingUseCase(application, ENVIRONMENT, application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "")
        passengerAppApplication.initializeDatadogUseCase = InitializeDatadogUseCase(application)
        passengerAppApplication.initializeNotificationsUseCase = InitializeNotificationsUseCase(application)
        passengerAppApplication.initializeMapUseCase = InitializeMapUseCase(application)
        passengerAppApplication.initializeFirebaseUseCase = InitializeFirebaseUseCase(application)
    }

    /** The component of one activity: injects the activities that the program has. */
    fun activityComponent(activity: Activity): ActivityComponentImpl = ActivityComponentImpl(activity)

    inner class ActivityComponentImpl(val activity: Activity) : AppComponentBase() {
        override fun inject(activity: BookingActivity) {
            activity.component = this
        }

        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            lateinit var fragment: Fragment
            override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
            override fun build() = FragmentComponentImpl(this@ActivityComponentImpl, fragment)
        }

        /** The activity's view models live in its store. */
        val viewModelStore get() = (activity as ComponentActivity).viewModelStore

        /** A factory for the bridge's view model lookups that builds the view model through [provide]. */
        fun <T : ViewModel> factory(provide: () -> T) = ViewModelFactory(InstanceProvider(provide))

        // booking home (issue 5)

        // offer, booking request, pre-booking (issue 6)

        // ride tracking (issue 7)

        // payments (issue 8)

        // settings and account (issue 9)

        // services (issue 10)
        /** Opens a page on the web screen: for the screens that show a URL (e.g. direct_delivery_get_here_url). */
        val openWebPage: (String) -> Unit = { WebActivity.open(activity, it) }
    }

    // booking home (issue 5)

    // offer, booking request, pre-booking (issue 6)

    // ride tracking (issue 7)

    // payments (issue 8)

    // settings and account (issue 9)

    // services (issue 10)
    override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
        override fun service(service: Service) = this
        override fun build(): ServiceComponent = ServiceComponentImpl()
    }

    /** The component of the app's services. */
    inner class ServiceComponentImpl : ServiceComponentBase(), ServiceComponent {
        override fun inject(service: PassengerAppMessagingService) {
            service.sendNotificationUseCase = SendNotificationUseCase(application)
            service.updateDeviceUseCase = UpdateDeviceUseCase(userDataSource, firebaseApp.get(FirebaseMessaging::class.java))
        }
    }

    /** The feature toggles, from the Unleash proxy behind the passenger API; the offer screen reads driver notes. */
    val configurationDataSource: ConfigurationDataSource by lazy {
        val proxy = UnleashConfig.newBuilder().proxyUrl(passengerApi.baseUrl + "proxy").clientKey("passenger-app")
        UnleashConfigurationDataSource(proxy.httpClient(httpClient.okHttpClient).build(), UnleashContext(application.packageName))
    }

    /** The signed-in session's tokens, which the HTTP client renews through the auth service. */
    val tokenRepository by lazy {
        val api = ServiceFactory(SessionApi::class.java, CallFactories.Factory(HttpClient()), "https://${HttpClient.API_HOST}/").service
        TokenRepository(application, api).also { sessionTokens = it }
    }

    /** The Firebase app that the start set up. */
    val firebaseApp: FirebaseApp get() = FirebaseApp.getInstance("primary")

    /** A Firebase app's components as a registrar reads them: by class, as the app gives them. */
    private class FirebaseContainer(val app: FirebaseApp) : ComponentContainer {
        override fun <T> get(type: Class<T>): T = app.get(type)
        override fun <T> getProvider(type: Qualified<T>): Provider<T> = throw UnsupportedOperationException()
        override fun <T> getDeferred(type: Qualified<T>): Deferred<T> = throw UnsupportedOperationException()
        override fun <T> setOfProvider(type: Qualified<T>): Provider<Set<T>> = throw UnsupportedOperationException()
    }

    /** The HTTP client of every service; see HttpClient.LOCAL_BACKEND for the stand-in backend. */
    val httpClient by lazy { HttpClient(tokenRepository) }
    val callFactory by lazy { CallFactories.Factory(httpClient) }
    val passengerApi by lazy { PassengerApiModule.providePassengerApi(apiModule, callFactory) }
    val legacyPassengerApi by lazy { LegacyPassengerApiModule.provideLegacyApi(apiModule, callFactory) }
    val secondaryPassengerApi by lazy { SecondaryPassengerApiModule.provideSecondaryApi(storageModule, callFactory) }
    val userRemoteService: UserRemoteService by lazy {
        ServiceFactory(UserRemoteService::class.java, callFactory, passengerApi.baseUrl).service
    }
    val userCache by lazy { InMemoryUserDataSource() }
    val userDataSource by lazy { RemoteUserDataSource(userRemoteService) }

    companion object {
        const val ENVIRONMENT = "production"
    }
}
