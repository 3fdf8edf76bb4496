/*
 * Builds the payment, checkout, settings and edit-prebooking view models through static methods
 * that share no state and can be called in any order. Each method checks its module and
 * application arguments, wraps a navigation target (settingsScreen, bookingScreen or router) in
 * fresh reference objects, and passes them as constructor callbacks. The payment and settings
 * builders also fetch a shared favourites or session view model from the current activity's view
 * model store through a lazy provider. The edit-prebooking builder instead receives its
 * confirmation view model as an argument.
 */
package app.viewmodel.modules;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

import app.account.AccountRepository;
import app.activity.ActivityHolder;
import analytics.TrackAnalyticsEventUseCase;
import app.appinfo.AppVersionProvider;
import app.payment2.PaymentViewModel;
import app.booking.bridge.ConfirmPrebookingEditReference;
import app.booking.bridge.FavouritesViewModelFactory;
import app.booking.bridge.FavouritesViewModelReference;
import app.booking.bridge.GoBackFromPrebookingReference;
import app.booking.bridge.GoToAddCreditCardReference;
import app.booking.bridge.GoToCreditCardActionsReference;
import app.booking.bridge.GoToLoginScreenReference;
import app.booking.bridge.GoToPrebookingDateReference;
import app.booking.bridge.GoToPrebookingTimeReference;
import app.booking.bridge.PaymentDismissedReference;
import app.booking.bridge.RideViewModelsModule;
import app.booking.bridge.SessionViewModelProvider;
import app.booking.bridge.SessionViewModelReference;
import app.booking.bridge.SettingsViewModelsModule;
import app.bookingrequest.BookingRequestRepository;
import app.checkout.CheckoutViewModel;
import app.config.ConfigRepository;
import app.coupons.ApplyCouponUseCase;
import app.coupons.CouponRepository;
import app.device.DeviceDomain;
import app.di.ViewModelFactory;
import app.di2.ScreenViewModelsModule;
import app.estimates.PriceEstimateRepository;
import app.experiments.ExperimentsRepository;
import app.favourites.FavouritesViewModel;
import app.intents.BookingScreen;
import app.intents.SettingsScreen;
import app.legal.LegalDocumentsRepository;
import app.location.LocationProvider;
import app.logout.LogoutUseCase;
import app.notifications.PushNotificationService;
import app.order.GetOrderUseCase;
import app.order.ObserveOrderUseCase;
import app.order.UpdateOrderUseCase;
import app.payment.SetPaymentMethodUseCase;
import repository.PaymentMethodRepository;
import providers.SuspendProvider;
import app.paymentmethods.PaymentMethodsRepository;
import app.places.PlacesRepository;
import app.prebooking.EditPrebookingViewModel;
import app.prebooking.confirmation.EditPrebookingConfirmationViewModel;
import app.privacy.PrivacySettingsRepository;
import app.refs.RefManager;
import app.rides.RideRepository;
import app.elnovia.ElnoViaRepository;
import app.routing.MainRouter;
import app.scheduling.ScheduleRepository;
import app.services.ServiceTypeRepository;
import app.session.SessionViewModel;
import app.settings.SettingsViewModel;
import app.support.SupportRepository;
import app.user.UserRepository;
import app.userprefs.UserPreferences;
import app.wallet.WalletRepository;

/**
 * Creates view models together with the navigation callbacks they receive.
 */
public final class BookingViewModelModule implements fv.d_2 {
  /**
   * Builds the payment view model. The favourites view model it receives is obtained through the
   * current activity's view model store, not passed in directly.
   */
  public static PaymentViewModel providePaymentViewModel(ScreenViewModelsModule module, Application application,
      TrackAnalyticsEventUseCase trackAnalytics, PaymentMethodRepository cardDeleter,
      SetPaymentMethodUseCase updatePaymentMethod, PaymentMethodRepository paymentMethodRepository, SettingsScreen settingsScreen,
      ViewModelFactory viewModelFactory, ActivityHolder activityHolder, SuspendProvider<Boolean> isAddCardAvailable) {
    // The module argument is only null-checked, never otherwise read, so a null module fails here
    // before anything is built.
    Objects.requireNonNull(module);
    // This Kotlin intrinsic throws when application is null, naming the parameter in the error; no
    // other parameter is checked this way.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // The shared view model is resolved lazily from the current activity's store.
    ComponentActivity activity = activityHolder.getCurrentActivity();
    // With no current activity the store passed on is null, so this line does not fail then; what
    // the provider does with a null store is left to it.
    ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The provider runs at most once per lazy holder, and because the holder is local and read at
    // once, each call of this method resolves the favourites view model afresh.
    kotlin.Lazy favouritesViewModelLazy =
        kotlin.LazyKt.lazy(new FavouritesViewModelFactory(viewModelStore, viewModelFactory));
    // getValue() is read while the view model is built, so the reference receives the resolved
    // instance rather than the lazy holder. isAddCardAvailable sits between the add-card and card-actions
    // references, all three of which wrap the same settingsScreen.
    return new PaymentViewModel(application, trackAnalytics, cardDeleter, updatePaymentMethod, paymentMethodRepository,
        new FavouritesViewModelReference((FavouritesViewModel) favouritesViewModelLazy.getValue()),
        new PaymentDismissedReference(settingsScreen), new GoToAddCreditCardReference(settingsScreen), isAddCardAvailable,
        new GoToCreditCardActionsReference(settingsScreen));
  }

  /**
   * Only module and application are checked; the remaining arguments, including the three
   * RefManager values, go straight into the constructor.
   */
  public static CheckoutViewModel provideCheckoutViewModel(MainViewModelsModule module, Application application,
      BookingRequestRepository bookingRequestRepository, PriceEstimateRepository priceEstimateRepository,
      AccountRepository accountRepository, DeviceDomain deviceDomain, SetPaymentMethodUseCase updatePaymentMethod,
      ElnoViaRepository elnoViaRepository, ExperimentsRepository experimentsRepository,
      ServiceTypeRepository serviceTypeRepository, PlacesRepository placesRepository,
      PaymentMethodsRepository paymentMethodsRepository, WalletRepository walletRepository,
      TrackAnalyticsEventUseCase trackAnalytics, RefManager primaryRefManager, RefManager secondaryRefManager,
      CouponRepository couponRepository, ConfigRepository configRepository, LocationProvider locationProvider,
      GetOrderUseCase getOrder, UpdateOrderUseCase updateOrder, ObserveOrderUseCase observeOrder,
      ApplyCouponUseCase applyCoupon, PushNotificationService pushNotificationService, BookingScreen bookingScreen,
      RefManager tertiaryRefManager) {
    // As in the other builders, module serves only as a non-null token tying this method to its
    // module.
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // All twelve navigation references below wrap the same bookingScreen, each as its own object,
    // so they differ only in which screen action they trigger.
    GoToPaymentMethodsReference goToPaymentMethods = new GoToPaymentMethodsReference(bookingScreen);
    GoToCheckoutHelpReference goToCheckoutHelp = new GoToCheckoutHelpReference(bookingScreen);
    GoToPromoCodeReference goToPromoCode = new GoToPromoCodeReference(bookingScreen);
    GoToPickupNoteReference goToPickupNote = new GoToPickupNoteReference(bookingScreen);
    GoToScheduleReference goToSchedule = new GoToScheduleReference(bookingScreen);
    GoToServiceTypesReference goToServiceTypes = new GoToServiceTypesReference(bookingScreen);
    GoToPriceDetailsReference goToPriceDetails = new GoToPriceDetailsReference(bookingScreen);
    GoToLoginReference goToLogin = new GoToLoginReference(bookingScreen);
    GoToAddressSearchReference goToAddressSearch = new GoToAddressSearchReference(bookingScreen);
    GoToSearchingDriverReference goToSearchingDriver = new GoToSearchingDriverReference(bookingScreen);
    GoBackFromCheckoutReference goBackFromCheckout = new GoBackFromCheckoutReference(bookingScreen);
    GoToElnoViaReference goToElnoVia = new GoToElnoViaReference(bookingScreen);
    // The arguments are positional and several share a type: the RefManagers go in as primary,
    // tertiary, then secondary, not in parameter order, and the references follow a different
    // order than they were created in. Swapping any same-typed pair still compiles, so keep this
    // order matched to the constructor.
    return new CheckoutViewModel(application, bookingRequestRepository, priceEstimateRepository, accountRepository,
        deviceDomain, updatePaymentMethod, elnoViaRepository, experimentsRepository, serviceTypeRepository,
        placesRepository, paymentMethodsRepository, walletRepository, trackAnalytics, primaryRefManager,
        tertiaryRefManager, secondaryRefManager, couponRepository, configRepository, locationProvider, getOrder,
        updateOrder, observeOrder, applyCoupon, pushNotificationService, goToPaymentMethods, goToServiceTypes,
        goToAddressSearch, goToSchedule, goToPromoCode, goToPickupNote, goToPriceDetails, goToLogin,
        goToSearchingDriver, goToElnoVia, goBackFromCheckout, goToCheckoutHelp);
  }

  /**
   * The settings view model gets two callbacks: access to the shared session view model and a way
   * to the login screen through the router.
   */
  public static SettingsViewModel provideSettingsViewModel(SettingsViewModelsModule module, Application application,
      SupportRepository supportRepository, LegalDocumentsRepository legalDocumentsRepository,
      AppVersionProvider appVersionProvider, UserPreferences userPreferences, LogoutUseCase logout,
      TrackAnalyticsEventUseCase trackAnalytics, PrivacySettingsRepository privacySettingsRepository,
      ViewModelFactory viewModelFactory, ActivityHolder activityHolder, MainRouter router) {
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // A null current activity yields a null store, as in providePaymentViewModel.
    ComponentActivity activity = activityHolder.getCurrentActivity();
    ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // SessionViewModelProvider resolves the session view model from that store with
    // viewModelFactory; getValue below runs it during this call.
    kotlin.Lazy sessionViewModelLazy = kotlin.LazyKt.lazy(new SessionViewModelProvider(viewModelStore, viewModelFactory));
    // The cast is required because the lazy holder is raw and getValue returns Object; a provider
    // that returned another type would fail here with a ClassCastException.
    return new SettingsViewModel(application, legalDocumentsRepository, appVersionProvider, userPreferences, logout,
        privacySettingsRepository, supportRepository, trackAnalytics,
        new SessionViewModelReference((SessionViewModel) sessionViewModelLazy.getValue()),
        new GoToLoginScreenReference(router));
  }

  /**
   * Unlike the details variant in CheckoutViewModelModule, this builder takes the confirmation
   * view model as an argument rather than resolving it from the activity store.
   */
  public static EditPrebookingViewModel provideEditPrebookingViewModel(RideViewModelsModule module,
      Application application, RideRepository rideRepository, UserRepository userRepository,
      ScheduleRepository scheduleRepository, TrackAnalyticsEventUseCase trackAnalytics,
      EditPrebookingConfirmationViewModel editPrebookingConfirmationViewModel, BookingScreen bookingScreen) {
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // The confirmation view model is checked as well because the confirm callback wraps it
    // directly; a null would otherwise only surface when the user confirms.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editPrebookingConfirmationViewModel, "editPrebookingConfirmationViewModel");
    GoBackFromPrebookingReference goBack = new GoBackFromPrebookingReference(bookingScreen);
    // Confirming an edit goes to the confirmation view model, while back, date and time navigation
    // go to bookingScreen.
    ConfirmPrebookingEditReference confirmEdit = new ConfirmPrebookingEditReference(editPrebookingConfirmationViewModel);
    GoToPrebookingDateReference goToDate = new GoToPrebookingDateReference(bookingScreen);
    GoToPrebookingTimeReference goToTime = new GoToPrebookingTimeReference(bookingScreen);
    // The constructor takes back, date and time callbacks before trackAnalytics, and the confirm
    // callback comes last, after scheduleRepository.
    return new EditPrebookingViewModel(application, rideRepository, userRepository, goBack, goToDate, goToTime,
        trackAnalytics, scheduleRepository, confirmEdit);
  }
}
