/*
 * Builds the program's objects by hand. App-wide objects are lazy properties of AppComponentImpl,
 * created on first read and then shared. ActivityComponentImpl is made per activity, reads those
 * shared objects, and builds view models through factories, usually looking them up in the
 * activity's ViewModelStore so that one instance lives per store. Data flows from the token
 * repository to the HTTP client, then through one call factory to the three API services, then to
 * the repositories and use cases, and finally into view-model constructors or module provider
 * functions. The inject methods hand finished objects to the application, the activities and the
 * messaging service.
 */
package app.di

import analytics.EventSink
import account.AccountTypeUseCase
import addressdata.AddressRepository
import addressmodel.TenantRepository
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.booking.bridge.RideViewModelsModule
import app.di2.ScreenViewModelsModule
import app.favourites.editfavourite.EditFavouriteEvent
import app.prebooking.confirmation.EditPrebookingConfirmationViewModel
import app.booking.bridge.GoToEditPrebookingReference
import app.data.card.CardRepository
import app.data.loyalty.LoyaltyRepository
import app.data.order.OrderRepository
import app.data.paymentsettings.PaymentSettingsRepository
import app.data.prebookingfare.PrebookingFareRepository
import app.data.promo.PromoRepository
import app.data.shared.DriverRepository
import app.data.shared.PromptRepository
import app.data.vehicleoptions.VehicleOptionsRepository
import app.viewmodel.modules.CheckoutViewModelModule
import app.viewmodel.modules.EditPrebookingProvidersModule
import app.viewmodel.modules.ProfileViewModelModule
import app.viewmodel.modules.SearchViewModelModule
import app.viewmodel.modules.ServiceProvidersModule
import events.Resource
import app.booking.bridge.AddressViewModelFactory
import app.booking.bridge.BookingViewModelFactory
import app.favourites.editfavourite.EditFavouriteViewModel
import app.favourites.usecase.DeleteFavouriteUseCase
import app.favourites.usecase.UpdateFavouriteUseCase
import app.intents.BookingScreen
import app.intents.FlowLauncher
import app.intents.FlowStarter
import app.pickup.DriversAroundMeViewModel
import app.pickup.DriversAroundMeViewModelImpl
import app.validation.NameValidator
import ck.BookingInProgressUseCase
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import drivers.DriversRepository
import eta.Eta
import favourites.FavouritesRepository
import formatting.DateFormatter
import hj.DestinationSelector
import hk.LoadPickupUseCase
import ij.CurrentLocationUseCase
import ik.CheckAvailabilityUseCase
import kn.SaveBookingUseCase
import navigation.NavigationParams
import qc.EventTracker
import ql.PickupAvailabilityChecker
import qn.AddressSelector
import sessiondata.SessionRepository
import usecase.DeliveryStatusUseCase
import usecase.PairingPendingUseCase
import usecase.UnratedBookingUseCase
import viewmodel.ContextTextResolver
import xj.ReverseGeocodeUseCase
import analytics.TrackAnalyticsEventUseCase
import app.favouriteaddress.FavouriteAddressViewModel
import app.favouriteconfirm.ConfirmFavouriteViewModel
import com.belronex.klmtaxis.R
import settings.SettingsActivity
import jallalin.CommunicationLanguagesUseCase
import jallalin.LocaleTagUseCase
import jallalin.UserLanguageUseCase
import session.SessionStore
import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailViewModel
import app.history.HistoryTabModel
import tabs.TabViewModel
import app.di2.SettingsModule
import app.composedialog.showDialog
import app.composedialog.showEvent
import app.dialog.DialogBody
import booking.PairingUseCase
import mapper.FareMapper
import com.belronex.passengerapp.presentation.payments.PaymentMethodListFragment
import offer.FareFetcher
import pairing.PairingRepository
import pairing.finalization.PairingFinalizationViewModelImpl
import validation.CardResolver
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
import app.coupons.CouponListViewModel
import app.coupons.CouponRepository
import app.currency.AmountInputFilter
import app.currency.CurrencyAmountInputFilter
import app.payment.SetCurrentBookingPaymentMethodUseCase
import app.payment.SetDefaultPaymentMethodUseCase
import app.payment.SetPaymentMethodUseCase
import app.validation.AmountLimits
import app.validation.DomainCardValidator
import com.belronex.core.domain.model.payment.DomainCard
import app.validation.LocaleValidator
import app.validation.PaymentCardValidator
import app.validation.StringValidator
import appcontext.AppContextModule
import fetchcard.FetchCreditCardUseCase
import postalcode.GetLocalePostalCodeDescriptorUseCase
import redirect.RedirectHandler
import repository.BookingRepository
import repository.PaymentMethodRepository
import savecard.SaveCreditCardUseCase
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
import app.booking.bridge.CaltaRixDismissedAction
import app.booking.bridge.CaltaRixSubmittedRefOne
import app.booking.bridge.OnFlightInfoUpdatedReference
import app.booking.bridge.PaymentMethodViewModelProvider
import app.intents.CalendarEventCreator
import app.intents.CalendarEventCreatorImpl
import app.intents.EmailComposer
import app.intents.EmailComposerImpl
import app.offer.BookingService
import app.offer.OfferRepository
import app.offer.OfferViewModelImpl
import app.prebooking.EditPrebookingViewModel
import app.prebooking.PrebookingViewModel
import com.belronex.passengerapp.presentation.common.DateTimeFormatter
import java.time.ZonedDateTime
import jl.GetBookingDateUseCase
import jl.PickupTimeStore
import kl.GetBookingFlightInfoUseCase
import paymentauth.PaymentAuthorization
import xl.GetValidatedFlightNumberUseCase
import ym.SaveFlightInfoUseCase
import android.app.Service
import com.belronex.passengerapp.service.PassengerAppMessagingService
import com.google.firebase.FirebaseApp
import com.google.firebase.components.Qualified
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.components.ComponentContainer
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
import app.driverdetails.DriverDetailsViewModel
import app.elnovia.ElnoViaCoordinator
import app.elnovia.ElnoViaCoordinatorImpl
import elnovia.screen.ElnoViaScreenModel
import formatting.PriceFormatter
import intents.Dialer
import ride.RideTrackingState
import app.rides.RideRepository
import steps.StepRepository
import tasks.StoreConfig
import tasks.StoreNavigator
import tormetor.StopTrackingAction
import yo.PaymentMethodMapper
import app.booking.bridge.CoreModule
import app.booking.bridge.ServiceModule
import app.di2.DriverModule
import app.di2.FareModule
import app.di2.InvoiceModule
import app.viewmodel.modules.LoadingProvidersModule
import device.DeviceInfo
import di.PaymentsModule
import logging.Logger
import app.di2.AccountModule
import app.di2.BookingModule as BookingProviders
import di.ApplicationModule
import di.CardUseCaseModule
import di.MiscModule
import di.OrderModule
import di.PaymentModule as PaymentProviders
import di.SupportModule
import di.UserProfileModule
import di.UserSettingsModule
import di.ValidationModule

/**
 * The application's dependency graph, written by hand (the code has no annotations to generate
 * one from): it creates the program's objects and hands them to what asks for them. PassengerAppBase
 * builds it with its modules, in this order, and a trailing null.
 */
class AppComponentImpl(
    crashReportingModule: CrashReportingModule,
    private val appModule: AppModule,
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
    private val viewModelModule: ViewModelModule,
    unused: Any?,
) : ActivityComponentBase(), FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Not lazy and first in declaration order, so it is already set whenever a lazy property below
     * first runs.
     */
    val application = ApplicationModule.provideApplication(appContextModule)

    /**
     * Made once, on first use, and shared by the application, the calendar and email helpers, the
     * coordinator and the view-model providers.
     */
    val contextProvider by lazy { ContextProvider(application) }

    /** Where the analytics events go: the analytics connector, built by its registrar. */
    val eventSink: EventSink by lazy { AnalyticsComponentRegistrar.INSTANCE.create(FirebaseContainer(firebaseApp)) as EventSink }

    /**
     * One instance is shared by every view model built here. The first read forces eventSink,
     * which reads firebaseApp, and FirebaseApp.getInstance throws if no app with that name has
     * been initialised.
     */
    val trackAnalyticsEventUseCase by lazy { TrackAnalyticsEventUseCase(eventSink) }

    /**
     * An empty set gives no value for this flag, which leaves it at the library's default.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    override fun inject(passengerAppApplication: PassengerAppApplication) {
        // The application gets the same shared provider that the graph hands to the view models.
        passengerAppApplication.contextProvider = contextProvider
        // The version name comes from the installed package info; when the package manager reports
        // none, an empty name is passed.
        passengerAppApplication.initializeCrashReportingUseCase =
            InitializeCrashReportingUseCase(application, ENVIRONMENT, application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "")
        // These use cases are only constructed and assigned here; nothing in this method runs
        // them.
        passengerAppApplication.initializeDatadogUseCase = InitializeDatadogUseCase(application)
        passengerAppApplication.initializeNotificationsUseCase = InitializeNotificationsUseCase(application)
        passengerAppApplication.initializeMapUseCase = InitializeMapUseCase(application)
        passengerAppApplication.initializeFirebaseUseCase = InitializeFirebaseUseCase(application)
        // The feature toggles are polled from the start, so that the first offer screen has them.
        configurationDataSource
    }

    /** The component of one activity: injects the activities that the program has. */
    fun activityComponent(activity: Activity): ActivityComponentImpl = ActivityComponentImpl(activity)

    /**
     * An inner class, so it reads the outer graph's shared objects directly. Its getters build a
     * new factory on each read, but a view model looked up in viewModelStore is built only when
     * the store has none, so screens of one activity share it.
     */
    inner class ActivityComponentImpl(val activity: Activity) : AppComponentBase() {
        // The activity keeps this component, so its later lookups, and the favouriteEdits it
        // holds, go through this same instance.
        override fun inject(activity: BookingActivity) {
            activity.component = this
        }

        // fragment() has to be called before build(), which reads the lateinit field; building
        // without a fragment throws UninitializedPropertyAccessException.
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            lateinit var fragment: Fragment
            // Returns the builder itself so the calls can be chained.
            override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
            override fun build() = FragmentComponentImpl(this@ActivityComponentImpl, fragment)
        }

        /** The activity's view models live in its store. */
        val viewModelStore get() = (activity as ComponentActivity).viewModelStore

        /** A factory for the bridge's view model lookups that builds the view model through [provide]. */
        fun <T : ViewModel> factory(provide: () -> T) = ViewModelFactory(InstanceProvider(provide))

        // booking home
        val bookingScreen get() = activity as BookingScreen
        // A new launcher is made on each read; its lambda argument always returns false.
        val flowStarter: FlowStarter get() = FlowLauncher(activity) { false }
        // Built on each read, over the secondary API service.
        val accountTypeUseCase get() = AccountTypeUseCase(secondaryPassengerApi.service)

        /** The view models of the home screen live in the activity's store (the bridge's lookups). */
        val driversAroundMeViewModel: DriversAroundMeViewModel
            get() = ViewModelProvider(viewModelStore, factory {
                // The provider's result is cast to the implementation class because the store is
                // keyed by DriversAroundMeViewModelImpl. The factory runs only while the store
                // holds no instance.
                ServiceProvidersModule.provideDriversAroundMeViewModel(appModule, application, driversRepository) as DriversAroundMeViewModelImpl
            })[DriversAroundMeViewModelImpl::class.java]
        // The bridge object is invoked straight away, so this property yields the view model
        // itself rather than a factory. The provider reads driversAroundMeViewModel, so the
        // drivers view model is put in the same store first.
        val bookingViewModel get() = BookingViewModelFactory(viewModelStore, factory {
            // The use cases, tracker and checker are new for each build, but the repositories and
            // currentLocationUseCase are the graph's shared instances; the two selectors are empty
            // object expressions.
            ServiceProvidersModule.provideBookingViewModel(
                appModule, application, ContextTextResolver(application), driversAroundMeViewModel,
                BookingInProgressUseCase(passengerApi.service), LoadPickupUseCase(sessionRepository), SaveBookingUseCase(sessionRepository),
                currentLocationUseCase, CheckAvailabilityUseCase(currentLocationUseCase), ReverseGeocodeUseCase(addressRepository),
                EventTracker(trackAnalyticsEventUseCase), PickupAvailabilityChecker(legacyPassengerApi.service), bookingScreen,
                object : AddressSelector<Eta> {}, object : DestinationSelector<Eta> {}, trackAnalyticsEventUseCase,
            )
        })()
        // Same pattern as bookingViewModel, through the address bridge, and invoked at once so the
        // value is the view model.
        val pickupViewModel get() = AddressViewModelFactory(viewModelStore, factory {
            // DateFormatter and the delivery-status and pairing-pending use cases are made per
            // build; the favourites and session repositories are shared.
            ProfileViewModelModule.providePickupViewModel(
                rideViewModelsModule, application, sessionRepository, DeliveryStatusUseCase(passengerApi.service),
                PairingPendingUseCase(secondaryPassengerApi.service), unratedBookingUseCase, favouritesRepository, DateFormatter(), bookingScreen,
                trackAnalyticsEventUseCase,
            )
        })()

        /** The address and edit-favourite screens keep theirs in their own stores. */
        val addressViewModelFactory get() = factory {
            // Returns a factory, not a view model, so whether a new one is built is up to the
            // store of the screen that uses it; TenantRepository is new per build.
            CheckoutViewModelModule.provideAddressViewModel(
                screenViewModelsModule, application, TenantRepository(application), addressRepository, favouritesRepository, sessionRepository,
                bookingScreen, trackAnalyticsEventUseCase,
            )
        }
        // completionEvent is this component's favouriteEdits, so an edit reaches only the
        // listeners that got their LiveData from the same ActivityComponentImpl.
        val editFavouriteViewModelFactory get() = factory {
            // The three navigateBack references fill three completion slots. The create-favourite
            // callback turns a null type into CUSTOM: null gives CreateFavourite(CUSTOM), while
            // HOME stays HOME.
            EditFavouriteViewModel(
                application, bookingScreen::navigateBack, bookingScreen::navigateBack, bookingScreen::navigateBack,
                { bookingScreen.goToCreateFavourite(NavigationParams.CreateFavourite(it ?: DomainFavouriteType.CUSTOM)) },
                UpdateFavouriteUseCase(favouritesRepository), DeleteFavouriteUseCase(favouritesRepository), NameValidator(),
                trackAnalyticsEventUseCase,
            ).apply { completionEvent = favouriteEdits }
        }

        // offer, booking request, pre-booking
        /** The offer screen's view model lives in the activity's store, where the picker, flight and payment screens reach it. */
        val offerViewModel: OfferViewModelImpl get() = PaymentMethodViewModelProvider(viewModelStore, offerViewModelFactory)()
        // A new factory on each read. The picker, flight, payment and edit-card providers receive
        // this factory, so they build or find the view model in the activity's store rather than
        // making copies.
        val offerViewModelFactory get() = factory {
            // OfferRepository and the fare service are made per view model, over the shared
            // bookingRepository and HTTP client. The goToPreBook reference casts the activity, so
            // building this view model needs a BookingActivity.
            OfferViewModelImpl(
                application, trackAnalyticsEventUseCase, sessionRepository, bookingRepository, OfferRepository(legacyPassengerApi.service, bookingRepository),
                couponRepository, bookingService, setPaymentMethodUseCase, paymentMethodRepository, configurationDataSource, PaymentAuthorization::confirm,
                (activity as BookingActivity)::goToPreBook,
                FareModule.provideFareService(coreModule, application, httpClient, tokenRepository, Logger, object : DeviceInfo {}, bookingScreen, trackAnalyticsEventUseCase),
            )
        }

        /** The picker's provider looks the offer up in the activity's store, for its date-selected action. */
        internal fun preBookViewModelFactory(start: ZonedDateTime, end: ZonedDateTime) = factory {
            // start and end are captured as fixed values in the lambdas, so another time range
            // needs a new factory. Dates are formatted with DateTimeFormatter.date and times with
            // DateTimeFormatter.time.
            BookingProviders.providePreBookDateTimePickerViewModel(
                viewModelModule, application, { start }, { end }, bookingScreen, PickupTimeStore(bookingRepository),
                { DateTimeFormatter.date.format(it) }, DateTimeFormatter.time, trackAnalyticsEventUseCase, offerViewModelFactory, contextProvider,
            )
        }

        /**
         * The pre-booking's details: the ride repository holds it and the calendar is the user's schedule; the provider
         * looks up the edit's confirmation, which opens the edit, in the activity's store.
         */
        val prebookingDetailsViewModelFactory get() = factory {
            // Gets its own CalendarEventCreatorImpl rather than the graph's shared
            // calendarEventCreator. The confirmation view model is passed as a factory, so the
            // provider builds it only when it looks it up.
            CheckoutViewModelModule.provideEditPrebookingDetailsViewModel(
                rideViewModelsModule, application, rideRepository, userDataSource, CalendarEventCreatorImpl(contextProvider), trackAnalyticsEventUseCase,
                bookingScreen, contextProvider, factory { EditPrebookingConfirmationViewModel(application, GoToEditPrebookingReference(bookingScreen)) },
            )
        }

        /**
         * The pre-booking being edited; the flight screen reports to it, so it lives in the activity's store. Of its
         * repositories it uses the ride repository, the address search and the schedule; the others are none.
         */
        val editPrebookingViewModel: EditPrebookingViewModel
            get() = ViewModelProvider(viewModelStore, factory {
                // One empty object implements all nine interfaces, so it can fill every slot that
                // asks for any of them.
                val none = object : DriverRepository, PaymentSettingsRepository, VehicleOptionsRepository, PrebookingFareRepository,
                    CardRepository, LoyaltyRepository, OrderRepository, PromoRepository, PromptRepository {}
                // Real objects go to the ride repository, coupon repository, address search,
                // schedule, screen and analytics slots; every other slot gets none.
                EditPrebookingProvidersModule.provideEditPrebookingViewModel(
                    appModule, application, bookingScreen, none, CalendarEventCreatorImpl(contextProvider), none, none, rideRepository,
                    couponRepository, none, none, none, none, addressRepository, none, none, trackAnalyticsEventUseCase, none,
                )
            })[EditPrebookingViewModel::class.java]

        /** The flight of the offer's booking (it can be skipped) or of the pre-booking being edited. */
        fun flightInfoViewModelFactory(ofOffer: Boolean) = factory {
            // The view model the flight screen reports to is looked up when the factory runs. For
            // an offer that is the offer view model in the activity's store; otherwise it is the
            // edit-pre-booking one, so both flight and edit screens work on one instance.
            val submitted: () -> Any? = if (ofOffer) CaltaRixSubmittedRefOne(offerViewModel) as () -> Any? else OnFlightInfoUpdatedReference(editPrebookingViewModel)
            // The result is reported before the screen is dismissed, so the receiving view model
            // has the flight by the time the previous screen shows again.
            val done = {
                submitted()
                CaltaRixDismissedAction(bookingScreen)()
            }
            // done fills two slots: the first holds it only when ofOffer is true and is null
            // otherwise through takeIf, and the second always holds it. For example, ofOffer false
            // gives null and done.
            PrebookingViewModel(
                application, DateTimeFormatter.time, GetValidatedFlightNumberUseCase(), GetBookingFlightInfoUseCase(bookingRepository),
                GetBookingDateUseCase(bookingRepository), SaveFlightInfoUseCase(bookingRepository, passengerApi.service), bookingScreen::goToTimePicker,
                done.takeIf { ofOffer }, done, CaltaRixDismissedAction(bookingScreen), trackAnalyticsEventUseCase,
            )
        }

        // ride tracking
        /** The tracking view model lives in the activity's store while the ride runs; the tracking screen's sheets share it. */
        internal val rideViewModel: DriverDetailsViewModel
            get() = ViewModelProvider(viewModelStore, factory {
                // Built with the shared ride repository and ElnoVia coordinator, so the tracking
                // view model, tips and history work on one ride state. The mapper and formatter
                // are new per build.
                AccountModule.provideDriverDetailsViewModel(
                    coreModule, application, bookingRepository, PaymentMethodMapper(application), rideRepository, elnoViaCoordinator,
                    trackAnalyticsEventUseCase, PriceFormatter(application),
                )
            })[DriverDetailsViewModel::class.java]
        val elnoViaScreenModel get() = ViewModelProvider(viewModelStore, factory {
            // Back navigation goes to bookingScreen; the second callback is an empty lambda.
            ElnoViaScreenModel(application, bookingScreen::navigateBack, {}, bookingScreen, trackAnalyticsEventUseCase)
        })[ElnoViaScreenModel::class.java]
        val tipViewModelFactory get() = factory {
            // stringValidator and amountInputFilter each fill two parameter slots; the coordinator
            // is the same one the tracking view model uses.
            SearchViewModelModule.provideTipViewModel(
                rideViewModelsModule, application, rideRepository, stringValidator, stringValidator, amountInputFilter, amountInputFilter,
                amountLimits, trackAnalyticsEventUseCase, elnoViaCoordinator,
            )
        }

        /** Follows [bookingId] on the tracking screen, in place of the ride followed before. */
        fun trackBooking(bookingId: String) {
            // Tracking is stopped on the store's instance before the booking is switched, so the
            // refresh below starts from the new state.
            StopTrackingAction(rideViewModel)()
            // The stored booking is replaced only when the id differs, by a state that holds just
            // that id. Tracking the same id again keeps what was already loaded; a stored "a" with
            // bookingId "b" resets the state to id "b".
            if (bookingRepository.getBooking().elnoViaState.id != bookingId) bookingRepository.update(RideTrackingState(id = bookingId))
            // rideViewModel resolves to the same store instance as above, which now reloads for
            // the current booking.
            rideViewModel.refresh()
        }

        // payments
        /** The booking screen sets a payment method on the current booking; other screens set the default one. */
        val setPaymentMethodUseCase: SetPaymentMethodUseCase
            get() = if (activity is BookingActivity) setCurrentBookingPaymentMethodUseCase else setDefaultPaymentMethodUseCase

        /**
         * The payment method list's, from its provider over the screen that opens it: over the booking screen the offer takes the
         * chosen method (FareModule), over the settings screen pair and pay does (DriverModule). Adding a card is always offered.
         */
        fun paymentViewModelFactory() = factory {
            // The branch is chosen when the factory runs, by activity type, so one component gives
            // the booking screen the offer-bound view model and any other activity the
            // pairing-bound one.
            if (activity is BookingActivity) {
                // paymentMethodRepository fills two parameter slots, and the offer factory lets
                // the provider reach the offer in the activity's store.
                FareModule.providePaymentViewModel(viewModelModule, application, trackAnalyticsEventUseCase, paymentMethodRepository, setPaymentMethodUseCase,
                    paymentMethodRepository, bookingScreen, offerViewModelFactory, contextProvider) { true }
            } else {
                // Reads settings, which casts the activity to SettingsActivity, so this branch
                // needs one; the pairing factory is what receives the chosen method.
                DriverModule.providePaymentViewModel(viewModelModule, application, trackAnalyticsEventUseCase, paymentMethodRepository, setPaymentMethodUseCase,
                    paymentMethodRepository, settings, pairingViewModelFactory, contextProvider) { true }
            }
        }

        /** The add-card form's: it reports to the booking screen, or to the settings screen. */
        fun addCardViewModelFactory() = factory {
            if (activity is BookingActivity) {
                // The booking activity itself is passed as the receiver of the form's outcome.
                PaymentsModule.providePaymentsViewModel(viewModelModule, application, paymentMethodRepository, saveCreditCardUseCase, redirectHandler,
                    getCreditCardBrandUseCase, getLocaleListUseCase, paymentCardValidator, getLocalePostalCodeDescriptorUseCase, trackAnalyticsEventUseCase, activity)
            } else {
                // The same collaborators, except that the settings activity receives the outcome.
                PaymentsModule.providePaymentsSettingsViewModel(viewModelModule, application, paymentMethodRepository, saveCreditCardUseCase, redirectHandler,
                    getCreditCardBrandUseCase, getLocaleListUseCase, paymentCardValidator, getLocalePostalCodeDescriptorUseCase, trackAnalyticsEventUseCase, settings)
            }
        }

        /** The edit-card form's: a saved card becomes the offer's payment method (InvoiceModule) or pair and pay's (LoadingProvidersModule). */
        fun editCardViewModelFactory() = factory {
            if (activity is BookingActivity) {
                // Gets the offer factory and bookingScreen, so the saved card can be set on the
                // offer found in the activity's store.
                InvoiceModule.provideEditCardViewModel(serviceModule, application, saveCreditCardUseCase, getCreditCardBrandUseCase, getLocaleListUseCase,
                    paymentCardValidator, getLocalePostalCodeDescriptorUseCase, trackAnalyticsEventUseCase, fetchCreditCardUseCase, offerViewModelFactory,
                    contextProvider, bookingScreen)
            } else {
                // Gets the pairing factory and the settings activity instead of the offer and the
                // booking screen.
                LoadingProvidersModule.provideLoadingBookingViewModel(serviceModule, application, saveCreditCardUseCase, getCreditCardBrandUseCase,
                    getLocaleListUseCase, paymentCardValidator, getLocalePostalCodeDescriptorUseCase, trackAnalyticsEventUseCase, fetchCreditCardUseCase,
                    pairingViewModelFactory, contextProvider, settings)
            }
        }

        // Uses the graph's single couponRepository, the same one the offer and the pre-booking
        // edit receive.
        fun couponListViewModelFactory() = factory { CouponListViewModel(application, couponRepository) }

        // settings and account
        override fun inject(activity: SettingsActivity) {
            // The settings activity keeps this component too, so its screens reach the same shared
            // objects.
            activity.component = this
        }

        // The activity is cast on every read; a member that reads this from any other activity
        // throws ClassCastException.
        private val settings get() = activity as SettingsActivity

        // Built directly, not through a ViewModelProvider, so each call of this and the other
        // settings functions below returns a new instance.
        fun userSettingsViewModel() =
            UserSettingsModule.provideUserSettingsViewModel(viewModelModule, application, userFavouritesRepository, settings, trackAnalyticsEventUseCase)

        fun favouriteAddressViewModel() = FavouriteAddressViewModel(application, userFavouritesRepository)

        // The second callback pops the back stack to settings_home with inclusive false, so
        // settings_home stays on the stack and becomes the current screen.
        fun confirmFavouriteViewModel() = ConfirmFavouriteViewModel(
            application, userFavouritesRepository, settings::back, { settings.navController.popBackStack(R.id.settings_home, false) },
        )

        // Gets both the remote userDataSource and the in-memory userCache, plus the shared
        // sessionStore.
        fun userProfileViewModel() = UserProfileModule.provideUserProfileViewModel(
            viewModelModule, application, userDataSource, userCache, trackAnalyticsEventUseCase, rideRepository, stringValidator,
            communicationLanguagesUseCase, sessionStore, settings,
        )

        // runOnUiThread runs the block at once when the caller is already on the UI thread, and
        // posts it otherwise.
        private fun ui(block: () -> Unit) = settings.runOnUiThread(block)

        /** Pair and pay's view model lives in the settings screen's store, where the payment screens' providers find it. */
        val pairingViewModelFactory get() = factory { pairingViewModel() }

        // Every callback that touches the screen goes through ui. They open the payment method
        // list, go back, show the success dialog or the error event, open the card's actions, and
        // go back again; the last one does nothing. pairingViewModelFactory wraps this function,
        // so the store keeps one instance.
        fun pairingViewModel() = PairingFinalizationViewModelImpl(
            application, pairingRepository, pairingAddressRepository, trackAnalyticsEventUseCase,
            FareFetcher(pairingRepository, pairingAddressRepository), FareMapper(), { ui { PaymentMethodListFragment().show(settings.supportFragmentManager, null) } }, paymentMethodRepository,
            CardResolver(), { ui(settings::back) },
            PairingUseCase(secondaryPassengerApi.service, pairingRepository, pairingAddressRepository, paymentMethodRepository), sessionStore,
            { _, _ ->
                ui {
                    // The success callback ignores both of its arguments, and dismissing the
                    // dialog goes back, so closing the message also leaves the pairing screen.
                    settings.showDialog(settings.getString(R.string.pair_pay_success_title), DialogBody(settings.getString(R.string.pair_pay_success_message)), onDismiss = settings::back)
                }
            },
            { ui { settings.showEvent(PairingPaymentErrorEvent()) } }, { ui { settings.goToCreditCardActions(DomainCard(it.cardId)) } },
            { ui(settings::back) }, {},
        )

        /** Pair and pay's destination picker: the address search and the favourites; what is picked is the pairing's destination. */
        internal fun paymentService() = app.di2.PaymentModule.providePaymentService(
            coreModule, application, addressRepository, favouritesRepository, pairingAddressRepository, trackAnalyticsEventUseCase,
            pairingViewModelFactory, contextProvider, settings,
        )

        /** The history's end (its back) is the ride coordinator's, which here leaves the history; its tabs are past and scheduled rides. */
        fun historyViewModel() = SettingsModule.provideHistoryViewModel(
            viewModelModule, application, object : ElnoViaCoordinator by elnoViaCoordinator {
                // Only end is overridden, and every other member delegates to the shared
                // coordinator, so leaving the history goes back in settings instead of running the
                // coordinator's own end.
                override suspend fun end() = ui(settings::back)
            },
            configurationDataSource, trackAnalyticsEventUseCase,
        ).apply {
            // Replaces the tabs after the provider has built the model. Each pair maps a title
            // resource and a filter key to one tab; for example, the first gives a tab titled with
            // history_tab_past whose TabViewModel loads from the passenger API with "past".
            tabs = listOf(R.string.history_tab_past to "past", R.string.history_tab_scheduled to "scheduled").map { (title, filter) ->
                HistoryTabModel(settings.getString(title), TabViewModel(passengerApi.service, filter))
            }
        }

        // Finishing the email step goes back in the settings activity.
        fun onboardingEmailViewModel() = OnboardingEmailViewModel(application, userDataSource, settings::back)

        // The two language use cases are new per call, over the shared userDataSource.
        fun userJallaLinViewModel() = OrderModule.provideUserJallaLinViewModel(
            viewModelModule, application, trackAnalyticsEventUseCase, communicationLanguagesUseCase, UserLanguageUseCase(userDataSource),
            LocaleTagUseCase(userDataSource), settings,
        )

        // view-model providers
        /** The favourites saved or deleted by the edit-favourite screen; the address list reloads its favourites on each. */
        val favouriteEdits = MutableLiveData<Resource<EditFavouriteEvent>>()
    }

    // booking home
    val sessionRepository by lazy { SessionRepository() }
    /**
     * The booking-home repositories are built once, on first read from any activity component, and
     * share the legacy API service.
     */
    val addressRepository by lazy { AddressRepository(legacyPassengerApi.service) }
    val favouritesRepository by lazy { FavouritesRepository(legacyPassengerApi.service) }
    val driversRepository by lazy { DriversRepository(legacyPassengerApi.service) }
    /**
     * Shared, so bookingViewModel and the CheckAvailabilityUseCase built over it use one location
     * source.
     */
    val currentLocationUseCase by lazy { CurrentLocationUseCase(application) }
    val unratedBookingUseCase by lazy { UnratedBookingUseCase(passengerApi.service) }

    // offer, booking request, pre-booking
    val bookingService by lazy { BookingService(passengerApi.service, secondaryPassengerApi.service) }
    /**
     * One instance each for callers of the graph; the pre-booking view models receive their own
     * CalendarEventCreatorImpl instead.
     */
    val calendarEventCreator: CalendarEventCreator by lazy { CalendarEventCreatorImpl(contextProvider) }
    val emailComposer: EmailComposer by lazy { EmailComposerImpl(contextProvider) }

    // ride tracking
    val rideRepository by lazy { RideRepository(passengerApi.service, bookingRepository, application, PriceFormatter(application)) }
    /**
     * Shares bookingRepository with rideRepository, so both read and update the same booking
     * object.
     */
    val stepRepository by lazy { StepRepository(passengerApi.service, bookingRepository) }
    /**
     * One coordinator, shared by ride tracking, tips and the settings history, which ties together
     * the ride repository, steps, dialer and store navigation.
     */
    val elnoViaCoordinator: ElnoViaCoordinator by lazy {
        ElnoViaCoordinatorImpl(contextProvider, rideRepository, stepRepository, Dialer(contextProvider), StoreNavigator(StoreConfig(application)))
    }

    // payments
    private val cardUseCaseModule = CardUseCaseModule()
    /**
     * Payment methods and card calls go through the secondary API service.
     */
    val paymentMethodRepository by lazy { PaymentMethodRepository(secondaryPassengerApi.service) }
    val fetchCreditCardUseCase by lazy { FetchCreditCardUseCase(secondaryPassengerApi.service) }
    val saveCreditCardUseCase by lazy { SaveCreditCardUseCase(secondaryPassengerApi.service) }
    /**
     * These three use cases come from cardUseCaseModule, which is set eagerly at construction,
     * before any of these lazy values can run.
     */
    val getCreditCardBrandUseCase by lazy { MiscModule.provideCreditCardBrandUseCase(cardUseCaseModule) }
    val getLocaleListUseCase by lazy { OrderModule.provideLocaleListUseCase(cardUseCaseModule) }
    val getLocalePostalCodeDescriptorUseCase: GetLocalePostalCodeDescriptorUseCase by lazy { PaymentProviders.providePostalCodeDescriptorUseCase(cardUseCaseModule) }
    val paymentCardValidator: PaymentCardValidator by lazy { DomainCardValidator() }
    val redirectHandler by lazy { RedirectHandler() }
    /**
     * Shared by the offer, flight, pre-booking, ride and payment use cases, so they all act on one
     * booking repository object.
     */
    val bookingRepository by lazy { BookingRepository(passengerApi.service) }
    val setDefaultPaymentMethodUseCase by lazy { SetDefaultPaymentMethodUseCase(paymentMethodRepository) }
    /**
     * bookingRepository fills two parameter slots.
     */
    val setCurrentBookingPaymentMethodUseCase by lazy {
        SetCurrentBookingPaymentMethodUseCase(bookingRepository, bookingRepository, paymentMethodRepository)
    }
    val couponRepository by lazy { CouponRepository(legacyPassengerApi.service) }
    val amountInputFilter: AmountInputFilter by lazy { CurrencyAmountInputFilter(application) }
    val amountLimits by lazy { AmountLimits(application) }
    /**
     * Not lazy, unlike its neighbours: it is built when the graph is constructed, from a new
     * SupportModule, and fills both validator slots of the tip screen.
     */
    val stringValidator: StringValidator = ValidationModule.provideStringValidator(SupportModule())
    val localeValidator: StringValidator by lazy { LocaleValidator() }

    // settings and account
    val userFavouritesRepository by lazy { repositories.FavouritesRepository(legacyPassengerApi.service) }
    /**
     * Combines the remote user service, the in-memory cache and the secondary API, so the profile
     * and pairing screens share one session state.
     */
    val sessionStore by lazy { SessionStore(userRemoteService, userCache, secondaryPassengerApi.service) }
    val pairingRepository by lazy { PairingRepository(secondaryPassengerApi.service) }
    /**
     * Fully qualified, like userFavouritesRepository above, because classes with the same simple
     * names are imported. This one works over the pairing repository, not the legacy API.
     */
    val pairingAddressRepository by lazy { address.AddressRepository(pairingRepository) }
    val communicationLanguagesUseCase by lazy { CommunicationLanguagesUseCase(secondaryPassengerApi.service) }

    // view-model providers: the owners of app.viewmodel.modules' providers
    val screenViewModelsModule = ScreenViewModelsModule()
    /**
     * These view-model modules are plain instances made at construction, and the provider
     * functions take them as their first argument.
     */
    val rideViewModelsModule = RideViewModelsModule()
    val coreModule = CoreModule()
    val serviceModule = ServiceModule()

    // services
    override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
        // The service argument is ignored and the builder returns itself; build makes a new
        // ServiceComponentImpl each time.
        override fun service(service: Service) = this
        override fun build(): ServiceComponent = ServiceComponentImpl()
    }

    /** The component of the app's services. */
    inner class ServiceComponentImpl : ServiceComponentBase(), ServiceComponent {
        /**
         * Both use cases are new per injection.
         */
        override fun inject(service: PassengerAppMessagingService) {
            service.sendNotificationUseCase = SendNotificationUseCase(application)
            // FirebaseMessaging is taken from the primary Firebase app, so that app must already
            // exist when the service is injected.
            service.updateDeviceUseCase = UpdateDeviceUseCase(userDataSource, firebaseApp.get(FirebaseMessaging::class.java))
        }
    }

    /** The feature toggles, from the Unleash proxy behind the passenger API; the offer screen reads driver notes. */
    val configurationDataSource: ConfigurationDataSource by lazy {
        // The first read forces passengerApi, and through it the call factory, httpClient and
        // tokenRepository; the proxy address is derived from the passenger API's base URL.
        val proxy = UnleashConfig.newBuilder().proxyUrl(passengerApi.baseUrl + "proxy").clientKey("passenger-app")
        // Polls over the shared OkHttp client, with a context built from the package name.
        UnleashConfigurationDataSource(proxy.httpClient(httpClient.okHttpClient).build(), UnleashContext(application.packageName))
    }

    /** The signed-in session's tokens, which the HTTP client renews through the auth service. */
    val tokenRepository by lazy {
        // The session API runs on its own HttpClient() built without tokens. Using the shared
        // httpClient here would re-enter this lazy initializer, because httpClient is built from
        // tokenRepository.
        val api = ServiceFactory(SessionApi::class.java, CallFactories.Factory(HttpClient()), "https://${HttpClient.API_HOST}/").service
        // The first read also stores the repository in the sessionTokens property.
        TokenRepository(application, api).also { sessionTokens = it }
    }

    /** The Firebase app that the start set up. */
    val firebaseApp: FirebaseApp get() = FirebaseApp.getInstance("primary")

    /** A Firebase app's components as a registrar reads them: by class, as the app gives them. */
    private class FirebaseContainer(val app: FirebaseApp) : ComponentContainer {
        // Only lookups by class are forwarded to the Firebase app; each qualified lookup below
        // throws UnsupportedOperationException, so the registrar can use get alone.
        override fun <T> get(type: Class<T>): T = app.get(type)
        override fun <T> getProvider(type: Qualified<T>): Provider<T> = throw UnsupportedOperationException()
        override fun <T> getDeferred(type: Qualified<T>): Deferred<T> = throw UnsupportedOperationException()
        override fun <T> setOfProvider(type: Qualified<T>): Provider<Set<T>> = throw UnsupportedOperationException()
    }

    /** The HTTP client of every service; see HttpClient.LOCAL_BACKEND for the stand-in backend. */
    val httpClient by lazy { HttpClient(tokenRepository) }
    /**
     * One call factory, and so one token-aware client, serves all three API services and the user
     * service.
     */
    val callFactory by lazy { CallFactories.Factory(httpClient) }
    val passengerApi by lazy { PassengerApiModule.providePassengerApi(apiModule, callFactory) }
    val legacyPassengerApi by lazy { LegacyPassengerApiModule.provideLegacyApi(apiModule, callFactory) }
    /**
     * Built from storageModule, while the other two take apiModule.
     */
    val secondaryPassengerApi by lazy { SecondaryPassengerApiModule.provideSecondaryApi(storageModule, callFactory) }
    val userRemoteService: UserRemoteService by lazy {
        // Made directly by ServiceFactory against the passenger API's base URL, over the shared
        // call factory.
        ServiceFactory(UserRemoteService::class.java, callFactory, passengerApi.baseUrl).service
    }
    /**
     * userCache keeps the user in memory, and userDataSource fetches it remotely; the profile view
     * model receives both.
     */
    val userCache by lazy { InMemoryUserDataSource() }
    val userDataSource by lazy { RemoteUserDataSource(userRemoteService) }

    companion object {
        /**
         * Passed to crash reporting as the environment name when the application is injected.
         */
        const val ENVIRONMENT = "production"
    }
}
