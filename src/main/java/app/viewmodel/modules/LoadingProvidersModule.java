/*
 * Builds four view models: loading, zone, an EditCardViewModel from
 * provideLoadingBookingViewModel, and prebooking confirmation. Two providers fetch a peer view
 * model from the current activity's ViewModelStore: a FavouritesViewModel for loading and a
 * PairingFinalizationViewModelImpl for card editing. Each peer is wrapped in a ref before it is
 * passed. The prebooking confirmation provider receives its peer as a plain parameter, and the
 * zone provider has no peer at all. The remaining callback slots are filled by wrappers around
 * SettingsScreen or BookingScreen. There are no fields, and each call builds new objects.
 */
package app.viewmodel.modules;

import modules.AppModule;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

import app.activity.ActivityHolder;
import analytics.TrackAnalyticsEventUseCase;
import app.booking.bridge.BookingViewModelRef;
import app.booking.bridge.CoreModule;
import app.booking.bridge.DestinationPaymentMethodUpdatedAction;
import app.booking.bridge.DestinationViewModelFactory;
import app.booking.bridge.EditCardDismissedForwarder;
import app.booking.bridge.FavouritesRefOne;
import app.booking.bridge.LoadingSettingsRefOne;
import app.booking.bridge.LoadingSettingsRefThree;
import app.booking.bridge.LoadingSettingsRefTwo;
import app.booking.bridge.FavouritesViewModelProvider;
import app.booking.bridge.PrebookingSettingsRefOne;
import app.booking.bridge.PrebookingSettingsRefThree;
import app.booking.bridge.PrebookingSettingsRefTwo;
import app.booking.bridge.ServiceModule;
import app.data.deliveryaddress.DeliveryAddressRepository;
import app.data.deliveryorder.DeliveryOrderRepository;
import app.data.deliveryprice.DeliveryPriceRepository;
import app.data.directions.DirectionsRepository;
import app.booking.navigation.BookingNavigator;
import app.data.loadingprefs.LoadingPreferences;
import app.data.loadingstate.LoadingStateRepository;
import app.data.shared.DriverRepository;
import app.data.triphistory.TripHistoryRepository;
import app.delivery.PrebookingConfirmationViewModel;
import app.di.ViewModelFactory;
import cardbrand.GetCreditCardBrandUseCase;
import fetchcard.FetchCreditCardUseCase;
import locale.GetLocaleListUseCase;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import savecard.SaveCreditCardUseCase;
import app.favourites.FavouritesViewModel;
import app.inject.FeatureModule;
import app.loading.LoadingViewModel;
import app.paymentcard.EditCardViewModel;
import kotlin.LazyKt;
import app.intents.BookingScreen;
import app.intents.SettingsScreen;
import pairing.finalization.PairingFinalizationViewModelImpl;
import app.prebooking.EditPrebookingViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.shared.SharedModule;
import app.validation.PaymentCardValidator;
import app.zone.ZoneViewModel;

/**
 * Providers for the loading, zone, loading booking and prebooking confirmation view models. The module
 * is only null-checked.
 */
public final class LoadingProvidersModule implements FeatureModule {
  /**
   * driverRepository and driverLocationRepository are both DriverRepository and become the second
   * and third arguments in that order, so a swap compiles unnoticed. settingsScreen is wrapped
   * three times: One and Two go fourth and fifth, and Three goes last, after the favourites ref.
   */
  public static LoadingViewModel provideLoadingViewModel(final SharedModule module, final Application application,
      final DriverRepository driverRepository, final DriverRepository driverLocationRepository,
      final SettingsScreen settingsScreen, final TripHistoryRepository tripHistoryRepository,
      final LoadingStateRepository loadingStateRepository, final LoadingPreferences loadingPreferences,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase, final ViewModelFactory viewModelFactory,
      final ActivityHolder activityHolder) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // With no attached activity, FavouritesViewModelProvider receives a null store.
    final ComponentActivity activity = activityHolder.getActivity();
    // When an activity exists, its ViewModelStore is the one the favourites model is read from.
    // Because getValue() is called inside the return statement below, that read happens now,
    // during provision.
    final ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The shared view model is resolved lazily from the current activity's store.
    final Lazy favouritesViewModelLazy = LazyKt.lazy(new FavouritesViewModelProvider(viewModelStore, viewModelFactory));
    // The Lazy is raw, so the FavouritesViewModel cast is checked only at run time. A different
    // type from the store throws ClassCastException before LoadingViewModel is constructed.
    return new LoadingViewModel(application, driverRepository, driverLocationRepository,
        new LoadingSettingsRefOne(settingsScreen), new LoadingSettingsRefTwo(settingsScreen), tripHistoryRepository,
        loadingStateRepository, loadingPreferences, trackAnalyticsEventUseCase,
        new FavouritesRefOne((FavouritesViewModel) favouritesViewModelLazy.getValue()),
        new LoadingSettingsRefThree(settingsScreen));
  }

  /**
   * Needs no activity or store. bookingScreen is wrapped twice, in ZoneRefOne and then ZoneRefTwo,
   * and both go ahead of directionsRepository in the constructor.
   */
  public static ZoneViewModel provideZoneViewModel(final AppModule module, final Application application,
      final BookingScreen bookingScreen, final DirectionsRepository directionsRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    return new ZoneViewModel(application, new ZoneRefOne(bookingScreen), new ZoneRefTwo(bookingScreen),
        directionsRepository, trackAnalyticsEventUseCase);
  }

  /**
   * Shares the card use cases with the add-card and edit-card providers. bookingNavigator
   * reaches the view model only inside EditCardDismissedForwarder.
   */
  public static EditCardViewModel provideLoadingBookingViewModel(final ServiceModule module,
      final Application application, final SaveCreditCardUseCase saveCreditCardUseCase,
      final GetCreditCardBrandUseCase getCreditCardBrandUseCase, final GetLocaleListUseCase getLocaleListUseCase,
      final PaymentCardValidator paymentCardValidator,
      final GetLocalePostalCodeDescriptorUseCase getLocalePostalCodeDescriptorUseCase,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase, final FetchCreditCardUseCase fetchCreditCardUseCase,
      final ViewModelFactory viewModelFactory, final ActivityHolder activityHolder,
      final BookingNavigator bookingNavigator) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    final ComponentActivity activity = activityHolder.getActivity();
    // A missing activity turns into a null store, which DestinationViewModelFactory then receives.
    final ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The shared view model is resolved lazily from the current activity's store.
    final Lazy pairingFinalizationViewModelLazy = LazyKt.lazy(new DestinationViewModelFactory(viewModelStore, viewModelFactory));
    // Argument order differs from the parameters. saveCreditCardUseCase comes first in the
    // parameter list but is passed seventh, after fetchCreditCardUseCase. The lazy value is cast
    // to the concrete PairingFinalizationViewModelImpl, so any other implementation from the store
    // throws ClassCastException.
    return new EditCardViewModel(application, getCreditCardBrandUseCase, getLocaleListUseCase,
        paymentCardValidator, getLocalePostalCodeDescriptorUseCase, fetchCreditCardUseCase, saveCreditCardUseCase,
        trackAnalyticsEventUseCase,
        new DestinationPaymentMethodUpdatedAction((PairingFinalizationViewModelImpl) pairingFinalizationViewModelLazy.getValue()),
        new EditCardDismissedForwarder(bookingNavigator));
  }

  /**
   * Receives its peer, editPrebookingConfirmationViewModel, as an ordinary parameter instead of
   * through a store. The confirmation model is therefore bound to whatever instance the caller
   * passes in.
   */
  public static PrebookingConfirmationViewModel providePrebookingConfirmationViewModel(final CoreModule module,
      final Application application, final DeliveryOrderRepository deliveryOrderRepository,
      final DeliveryPriceRepository deliveryPriceRepository,
      final DeliveryAddressRepository deliveryAddressRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
      final EditPrebookingViewModel editPrebookingConfirmationViewModel, final SettingsScreen settingsScreen) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // The peer is checked explicitly, so a null fails here with the parameter named in the message
    // rather than later inside BookingViewModelRef. The repositories and settingsScreen are not
    // checked this way.
    Intrinsics.checkNotNullParameter(editPrebookingConfirmationViewModel, "editPrebookingConfirmationViewModel");
    // The three settings wrappers One, Two and Three sit between the price repository and the
    // analytics use case. deliveryAddressRepository, which comes before trackAnalyticsEventUseCase
    // in the parameters, is passed after it. The peer ref goes last.
    return new PrebookingConfirmationViewModel(application, deliveryOrderRepository, deliveryPriceRepository,
        new PrebookingSettingsRefOne(settingsScreen), new PrebookingSettingsRefTwo(settingsScreen),
        new PrebookingSettingsRefThree(settingsScreen), trackAnalyticsEventUseCase, deliveryAddressRepository,
        new BookingViewModelRef(editPrebookingConfirmationViewModel));
  }
}
