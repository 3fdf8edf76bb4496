/*
 * Builds the receipt, via-address, search and tip view models, each from a static method that
 * checks the module and application and passes callback references to the constructor. Which
 * target the references wrap depends on the screen: bookingScreen for the receipt, homeNavigator
 * for the via address, the router for search, and elnoViaCoordinator for the tip.
 */
package app.viewmodel.modules;

import android.app.Application;

import java.util.Objects;

import app.address.ViaAddressViewModel;
import analytics.TrackAnalyticsEventUseCase;
import app.booking.bridge.CloseReceiptReference;
import app.booking.bridge.CloseViaAddressReference;
import app.booking.bridge.GoToReceiptDetailsReference;
import app.booking.bridge.GoToReceiptHelpReference;
import app.booking.bridge.ReportLostItemReference;
import app.booking.bridge.RideViewModelsModule;
import app.booking.bridge.SetTipDismissedRef;
import app.config.ConfigRepository;
import app.currency.AmountInputFilter;
import app.device.DeviceDomain;
import app.di2.ScreenViewModelsModule;
import app.intents.BookingScreen;
import app.location.LocationProvider;
import app.navigation.HomeNavigator;
import app.notifications.PushNotificationService;
import app.payment.SetPaymentMethodUseCase;
import app.profile.ProfileDomain;
import app.ridedetails.RideReceiptViewModel;
import app.rides.RideRepository;
import app.elnovia.ElnoViaCoordinator;
import app.routing.MainRouter;
import app.search.SearchViewModel;
import app.tips.TipViewModel;
import app.user.UserRepository;
import app.validation.AmountLimits;
import app.userprefs.RecentAddressesStore;
import app.validation.StringValidator;
import app.vehicles.VehicleRepository;
import app.wallet.WalletRepository;

/**
 * Creates view models together with the navigation callbacks they receive.
 */
public final class SearchViewModelModule implements fv.d_2 {
  public static RideReceiptViewModel provideRideReceiptViewModel(RideViewModelsModule module, Application application,
      RideRepository rideRepository, UserRepository userRepository, ProfileDomain profileDomain,
      VehicleRepository vehicleRepository, BookingScreen bookingScreen, TrackAnalyticsEventUseCase trackAnalytics) {
    // module is only null-checked, like in every builder here.
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // The four receipt callbacks are help, details, lost item and close, all around the same
    // bookingScreen.
    return new RideReceiptViewModel(application, rideRepository, userRepository, profileDomain, vehicleRepository,
        trackAnalytics, new GoToReceiptHelpReference(bookingScreen), new GoToReceiptDetailsReference(bookingScreen),
        new ReportLostItemReference(bookingScreen), new CloseReceiptReference(bookingScreen));
  }

  public static ViaAddressViewModel provideViaAddressViewModel(ScreenViewModelsModule module, Application application,
      HomeNavigator homeNavigator, ProfileDomain profileDomain, RecentAddressesStore recentAddressesStore,
      TrackAnalyticsEventUseCase trackAnalytics) {
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // The close callback comes second, ahead of recentAddressesStore and profileDomain.
    return new ViaAddressViewModel(application, new CloseViaAddressReference(homeNavigator), recentAddressesStore,
        profileDomain, trackAnalytics);
  }

  public static SearchViewModel provideSearchViewModel(MainViewModelsModule module, Application application,
      ProfileDomain profileDomain, ConfigRepository configRepository, TrackAnalyticsEventUseCase trackAnalytics,
      DeviceDomain deviceDomain, ElnoViaCoordinator elnoViaCoordinator,
      SetPaymentMethodUseCase updatePaymentMethod, WalletRepository walletRepository,
      PushNotificationService pushNotificationService, LocationProvider locationProvider, MainRouter router) {
    // Both checks run before any reference is built, so a null argument leaves nothing
    // half-constructed.
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // The seven references from here on all wrap the same router.
    GoToMenuReference goToMenu = new GoToMenuReference(router);
    GoToNotificationsReference goToNotifications = new GoToNotificationsReference(router);
    GoToFavouritesReference goToFavourites = new GoToFavouritesReference(router);
    GoToPromotionsReference goToPromotions = new GoToPromotionsReference(router);
    GoToSupportReference goToSupport = new GoToSupportReference(router);
    GoToProfileReference goToProfile = new GoToProfileReference(router);
    GoToSettingsReference goToSettings = new GoToSettingsReference(router);
    // The constructor interleaves the references with other dependencies, in an order different
    // from their creation: goToMenu follows locationProvider, and goToNotifications comes last.
    return new SearchViewModel(application, profileDomain, configRepository, trackAnalytics, elnoViaCoordinator,
        locationProvider, goToMenu, deviceDomain, updatePaymentMethod, goToFavourites, walletRepository,
        pushNotificationService, goToPromotions, goToSupport, goToProfile, goToSettings, goToNotifications);
  }

  /**
   * The two StringValidator and two AmountInputFilter parameters are passed in pairs, tip amount
   * first, then custom tip; swapping a pair still compiles.
   */
  public static TipViewModel provideTipViewModel(RideViewModelsModule module, Application application,
      RideRepository tipRepository, StringValidator tipAmountValidator, StringValidator customTipValidator,
      AmountInputFilter tipAmountFilter, AmountInputFilter customTipFilter, AmountLimits amountLimits,
      TrackAnalyticsEventUseCase trackAnalytics, ElnoViaCoordinator elnoViaCoordinator) {
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // Dismissing the tip screen goes through elnoViaCoordinator, not bookingScreen.
    return new TipViewModel(application, tipRepository, tipAmountValidator, customTipValidator, tipAmountFilter,
        customTipFilter, amountLimits, trackAnalytics, new SetTipDismissedRef(elnoViaCoordinator));
  }
}
