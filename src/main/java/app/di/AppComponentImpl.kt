package app.di

import analytics.EventSink
import analytics.RecordingEventSink
import analytics.TrackAnalyticsEventUseCase
import app.booking.bridge.GoToCreateFavouriteFlowAction
import app.booking.bridge.GoToFavouriteActionsFlowAction
import app.favouriteaddress.FavouriteAddressViewModel
import app.favouriteconfirm.ConfirmFavouriteViewModel
import com.belronex.klmtaxis.R
import repositories.FavouritesRepository
import settings.LanguageFragment
import settings.SettingsActivity
import app.userprofile.UserAccountUseCase
import app.userprofile.UserProfileViewModel
import jallalin.CommunicationLanguagesUseCase
import jallalin.LocaleTagUseCase
import jallalin.UserJallaLinViewModel
import jallalin.UserLanguageUseCase
import session.SessionStore
import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailViewModel
import app.history.HistoryTabModel
import app.history.HistoryViewModel
import tabs.TabViewModel
import viewmodel.ViewModelDependencies
import address.AddressRepository
import app.composedialog.showDialog
import app.composedialog.showEvent
import app.dialog.DialogBody
import booking.PairingUseCase
import com.belronex.core.domain.model.payment.DomainCard
import mapper.FareMapper
import offer.FareFetcher
import pairing.PairingRepository
import pairing.finalization.PairingFinalizationViewModelImpl
import payments.PaymentMethodRepository
import validation.CardResolver
import usersettings.UserSettingsViewModel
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

    /** Where the analytics events go; it records them. */
    val eventSink: EventSink by lazy { RecordingEventSink() }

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
        override fun inject(activity: SettingsActivity) {
            activity.component = this
        }

        private val settings get() = activity as SettingsActivity

        fun userSettingsViewModel() = UserSettingsViewModel(
            application, favouritesRepository, GoToCreateFavouriteFlowAction(settings),
            { GoToFavouriteActionsFlowAction(settings)(it.favourite) }, settings::back, trackAnalyticsEventUseCase,
        )

        fun favouriteAddressViewModel() = FavouriteAddressViewModel(application, favouritesRepository)

        fun confirmFavouriteViewModel() = ConfirmFavouriteViewModel(
            application, favouritesRepository, settings::back, { settings.navController.popBackStack(R.id.settings_home, false) },
        )

        fun userProfileViewModel() = UserProfileViewModel(
            application, UserAccountUseCase(userDataSource, userCache), sessionStore, trackAnalyticsEventUseCase,
            communicationLanguagesUseCase, userDataSource, { settings.open(LanguageFragment::class.java) },
            { settings.open(SettingsActivity.ONBOARDING_EMAIL) }, settings::finish,
        )

        private fun ui(block: () -> Unit) = settings.runOnUiThread(block)

        fun pairingViewModel() = PairingFinalizationViewModelImpl(
            application, pairingRepository, pairingAddressRepository, trackAnalyticsEventUseCase,
            FareFetcher(pairingRepository, pairingAddressRepository), FareMapper(), { ui(settings::goToAddCreditCard) }, paymentMethodRepository,
            CardResolver(), { ui(settings::back) },
            PairingUseCase(secondaryPassengerApi.service, pairingRepository, pairingAddressRepository, paymentMethodRepository), sessionStore,
            { _, _ ->
                ui {
                    settings.showDialog(settings.getString(R.string.pair_pay_success_title), DialogBody(settings.getString(R.string.pair_pay_success_message)), onDismiss = settings::back)
                }
            },
            { ui { settings.showEvent(PairingPaymentErrorEvent()) } }, { ui { settings.goToCreditCardActions(DomainCard(it.cardId)) } },
            { ui(settings::back) }, {},
        )

        fun historyViewModel() = HistoryViewModel(
            application, ViewModelDependencies(application), { _, _ -> ui(settings::back) },
            listOf(R.string.history_tab_past to "past", R.string.history_tab_scheduled to "scheduled").map { (title, filter) ->
                HistoryTabModel(settings.getString(title), TabViewModel(passengerApi.service, filter))
            },
        )

        fun onboardingEmailViewModel() = OnboardingEmailViewModel(application, userDataSource, settings::back)

        fun userJallaLinViewModel() = UserJallaLinViewModel(
            application, trackAnalyticsEventUseCase, communicationLanguagesUseCase, UserLanguageUseCase(userDataSource),
            LocaleTagUseCase(userDataSource), { settings.runOnUiThread(settings::back) },
        )

        // services (issue 10)
    }

    // booking home (issue 5)

    // offer, booking request, pre-booking (issue 6)

    // ride tracking (issue 7)

    // payments (issue 8)

    // settings and account (issue 9)
    val favouritesRepository by lazy { FavouritesRepository(legacyPassengerApi.service) }
    val sessionStore by lazy { SessionStore(userRemoteService, userCache) }
    val pairingRepository by lazy { PairingRepository(secondaryPassengerApi.service) }
    val pairingAddressRepository by lazy { AddressRepository(pairingRepository) }
    val paymentMethodRepository by lazy { PaymentMethodRepository(secondaryPassengerApi.service) }
    val communicationLanguagesUseCase by lazy { CommunicationLanguagesUseCase(secondaryPassengerApi.service) }

    // services (issue 10)

    /** The HTTP client of every service; see HttpClient.LOCAL_BACKEND for the stand-in backend. */
    val httpClient by lazy { HttpClient() }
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
