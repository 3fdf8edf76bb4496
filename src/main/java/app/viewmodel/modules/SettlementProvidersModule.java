/*
 * Builds the settlement, settlement details, trip summary and settlement order view models. Trip
 * summary is the only one that reads the current activity: it fetches an OfferViewModelImpl from
 * that activity's ViewModelStore and wraps it twice. Settlement order gets a FavouritesViewModel
 * from its caller. The remaining callback slots are wrappers around ElnoViaCoordinator,
 * BookingScreen or SettingsScreen.
 */
package app.viewmodel.modules;

import modules.AppModule;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

import app.activity.ActivityHolder;
import analytics.TrackAnalyticsEventUseCase;
import app.booking.bridge.CoreModule;
import app.booking.bridge.DeliveryOrderFavouritesRef;
import app.booking.bridge.CaltaRixDismissedAction;
import app.booking.bridge.CaltaRixSubmittedRefOne;
import app.booking.bridge.CaltaRixSubmittedRefTwo;
import app.booking.bridge.GoToTimePickerRef;
import app.booking.bridge.PaymentMethodViewModelProvider;
import app.booking.bridge.PickupAddressDismissedAction;
import app.booking.bridge.RideCoordinatorRefFour;
import app.booking.bridge.ServiceModule;
import app.booking.bridge.SettlementSettingsRefOne;
import app.booking.bridge.SettlementSettingsRefTwo;
import app.checkout.SettlementViewModel;
import app.elnovia.ElnoViaCoordinator;
import app.data.deliveryaddress.DeliveryAddressRepository;
import app.data.deliveryorder.DeliveryOrderRepository;
import app.data.deliveryprice.DeliveryPriceRepository;
import app.data.feedback.DeliveryOptionsRepository;
import app.data.feedback.RatingRepository;
import app.data.paymentsettlement.PaymentSettlementRepository;
import app.data.prebookingdraft.PrebookingDraftRepository;
import app.data.profile.ProfileRepository;
import app.data.settlement.SettlementRepository;
import app.data.shared.DriverRepository;
import app.data.timeslot.TimeSlotRepository;
import app.data.triphistory.TripHistoryRepository;
import app.data.vehicleoptions.VehicleOptionsRepository;
import app.delivery.SettlementOrderViewModel;
import app.di.ViewModelFactory;
import app.favourites.FavouritesViewModel;
import app.inject.FeatureModule;
import kotlin.LazyKt;
import app.intents.BookingScreen;
import app.intents.SettingsScreen;
import app.offer.OfferViewModelImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.settlementdetails.SettlementDetailsViewModel;
import app.shared.SharedModule;
import app.tripsummary.TripSummaryViewModel;
import app.validation.StringValidator;

/**
 * Providers for the settlement, settlement details, trip summary and settlement order view models.
 * The module is only null-checked.
 */
public final class SettlementProvidersModule implements FeatureModule {
  public static SettlementViewModel provideSettlementViewModel(final SharedModule module, final Application application,
      final ElnoViaCoordinator elnoViaCoordinator, final StringValidator stringValidator,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // The coordinator is only reachable through RideCoordinatorRefFour, which is the second
    // argument.
    return new SettlementViewModel(application, new RideCoordinatorRefFour(elnoViaCoordinator), stringValidator,
        trackAnalyticsEventUseCase);
  }

  public static SettlementDetailsViewModel provideSettlementDetailsViewModel(final AppModule module,
      final Application application, final SettlementRepository settlementRepository,
      final PaymentSettlementRepository paymentSettlementRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase, final DeliveryOptionsRepository deliveryOptionsRepository, final ProfileRepository profileRepository) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // The last two parameters change places: profileRepository is passed before
    // deliveryOptionsRepository. Their types differ, so a swap would not compile.
    return new SettlementDetailsViewModel(application, settlementRepository, paymentSettlementRepository,
        trackAnalyticsEventUseCase, profileRepository, deliveryOptionsRepository);
  }

  /**
   * vehicleOptionsRepository and timeSlotRepository change places. timeSlotRepository becomes the
   * fourth argument and vehicleOptionsRepository the sixth.
   */
  public static TripSummaryViewModel provideTripSummaryViewModel(final ServiceModule module,
      final Application application, final DriverRepository driverRepository,
      final PrebookingDraftRepository prebookingDraftRepository,
      final VehicleOptionsRepository vehicleOptionsRepository, final TripHistoryRepository tripHistoryRepository,
      final TimeSlotRepository timeSlotRepository, final RatingRepository ratingRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase, final BookingScreen bookingScreen,
      final ViewModelFactory viewModelFactory, final ActivityHolder activityHolder) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    final ComponentActivity activity = activityHolder.getActivity();
    // A null store comes through when no activity is attached, and it is passed to
    // PaymentMethodViewModelProvider.
    final ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The shared view model is resolved lazily from the current activity's store.
    final Lazy offerViewModelLazy = LazyKt.lazy(new PaymentMethodViewModelProvider(viewModelStore, viewModelFactory));
    // getValue() is called twice on the same Lazy. Kotlin's lazy computes its value once, so the
    // first call runs the provider and the second returns the cached object. Both CaltaRix refs
    // therefore wrap the same OfferViewModelImpl. A cast mismatch throws ClassCastException on the
    // first call.
    return new TripSummaryViewModel(application, driverRepository, prebookingDraftRepository,
        timeSlotRepository, tripHistoryRepository, vehicleOptionsRepository, ratingRepository,
        new GoToTimePickerRef(bookingScreen),
        new CaltaRixSubmittedRefOne((OfferViewModelImpl) offerViewModelLazy.getValue()),
        new CaltaRixSubmittedRefTwo((OfferViewModelImpl) offerViewModelLazy.getValue()),
        new CaltaRixDismissedAction(bookingScreen),
        trackAnalyticsEventUseCase);
  }

  /**
   * Shares the shape of provideDeliveryOrderViewModel in OrderProvidersModule but builds
   * SettlementOrderViewModel with other wrapper classes. The peer FavouritesViewModel comes from
   * the caller.
   */
  public static SettlementOrderViewModel provideSettlementOrderViewModel(final CoreModule module,
      final Application application, final DeliveryOrderRepository deliveryOrderRepository,
      final DeliveryPriceRepository deliveryPriceRepository,
      final DeliveryAddressRepository deliveryAddressRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
      final FavouritesViewModel deliveryOrderViewModel, final SettingsScreen settingsScreen) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    Intrinsics.checkNotNullParameter(deliveryOrderViewModel, "deliveryOrderViewModel");
    // PickupAddressDismissedAction and the two settlement settings refs fill the fourth to sixth
    // slots. deliveryAddressRepository follows the analytics use case, and
    // DeliveryOrderFavouritesRef around the peer is passed last.
    return new SettlementOrderViewModel(application, deliveryOrderRepository, deliveryPriceRepository,
        new PickupAddressDismissedAction(settingsScreen), new SettlementSettingsRefOne(settingsScreen),
        new SettlementSettingsRefTwo(settingsScreen), trackAnalyticsEventUseCase, deliveryAddressRepository,
        new DeliveryOrderFavouritesRef(deliveryOrderViewModel));
  }
}
