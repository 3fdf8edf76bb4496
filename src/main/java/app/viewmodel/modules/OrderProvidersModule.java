/*
 * Builds four order-related view models: order coordinator, order details, order placement and
 * delivery order. Each provider checks its module and application, then wraps its screen,
 * coordinator or peer view model in ref objects that take up callback slots in the constructor.
 * Only order placement reads the current activity: it fetches an OfferViewModelImpl from that
 * activity's ViewModelStore. The delivery order model instead receives a FavouritesViewModel from
 * its caller. No state is shared between the providers.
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
import app.booking.bridge.DeliveryAddressDismissedAction;
import app.booking.bridge.DeliveryAddressSetAction;
import app.booking.bridge.GoToCreateFavouriteFlowAction;
import app.booking.bridge.GoToFavouriteActionsFlowAction;
import app.booking.bridge.NotesDismissedRef;
import app.booking.bridge.OnNotesSubmittedReference;
import app.booking.bridge.RideCoordinatorRefThree;
import app.booking.bridge.RideCoordinatorRefTwo;
import app.booking.bridge.ServiceModule;
import app.booking.bridge.TrackerViewModelProviderOne;
import app.checkout.OrderCoordinatorViewModel;
import app.elnovia.ElnoViaCoordinator;
import app.data.deliveryaddress.DeliveryAddressRepository;
import app.data.deliveryorder.DeliveryOrderRepository;
import app.data.deliveryprice.DeliveryPriceRepository;
import app.data.orderdetails.OrderDetailsRepository;
import app.data.orderplacement.OrderPlacementRepository;
import app.data.orderprice.OrderPriceRepository;
import app.data.orderquote.OrderQuoteRepository;
import app.delivery.DeliveryOrderViewModel;
import app.di.ViewModelFactory;
import app.favourites.FavouritesViewModel;
import app.inject.FeatureModule;
import kotlin.LazyKt;
import app.intents.BookingScreen;
import app.intents.SettingsScreen;
import app.offer.OfferViewModelImpl;
import app.orderdetails.OrderDetailsViewModel;
import app.orderplacement.OrderPlacementViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.shared.SharedModule;
import app.validation.StringValidator;

/**
 * Providers for the order coordinator, order details, order placement and delivery order view
 * models. The module is only null-checked.
 */
public final class OrderProvidersModule implements FeatureModule {
  /**
   * elnoViaCoordinator is never passed as it is. It goes in only inside RideCoordinatorRefTwo and
   * RideCoordinatorRefThree, which take the second and third constructor positions.
   */
  public static OrderCoordinatorViewModel provideOrderCoordinatorViewModel(final SharedModule module,
      final Application application, final ElnoViaCoordinator elnoViaCoordinator,
      final OrderQuoteRepository orderQuoteRepository, final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    return new OrderCoordinatorViewModel(application, new RideCoordinatorRefTwo(elnoViaCoordinator),
        new RideCoordinatorRefThree(elnoViaCoordinator), orderQuoteRepository, trackAnalyticsEventUseCase);
  }

  /**
   * bookingScreen fills two callback slots, through OrderDetailsRefOne and OrderDetailsRefTwo,
   * placed ahead of the repository.
   */
  public static OrderDetailsViewModel provideOrderDetailsViewModel(final AppModule module, final Application application,
      final BookingScreen bookingScreen, final OrderDetailsRepository orderDetailsRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    return new OrderDetailsViewModel(application, new OrderDetailsRefOne(bookingScreen),
        new OrderDetailsRefTwo(bookingScreen), orderDetailsRepository, trackAnalyticsEventUseCase);
  }

  public static OrderPlacementViewModel provideOrderPlacementViewModel(final ServiceModule module,
      final Application application, final OrderPlacementRepository orderPlacementRepository,
      final OrderPriceRepository orderPriceRepository, final StringValidator stringValidator,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase, final BookingScreen bookingScreen,
      final ViewModelFactory viewModelFactory, final ActivityHolder activityHolder) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    final ComponentActivity activity = activityHolder.getActivity();
    // With no activity attached, TrackerViewModelProviderOne is given a null store. The Lazy is
    // read inside the return statement below, so the lookup runs during this call.
    final ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The shared view model is resolved lazily from the current activity's store.
    final Lazy offerViewModelLazy = LazyKt.lazy(new TrackerViewModelProviderOne(viewModelStore, viewModelFactory));
    // The offer model from the store is cast to OfferViewModelImpl and a mismatch throws
    // ClassCastException. Submitted notes are routed to that model, and the notes-dismissed ref
    // goes to bookingScreen.
    return new OrderPlacementViewModel(application, orderPlacementRepository, orderPriceRepository, stringValidator,
        trackAnalyticsEventUseCase,
        new OnNotesSubmittedReference((OfferViewModelImpl) offerViewModelLazy.getValue()),
        new NotesDismissedRef(bookingScreen));
  }

  /**
   * The FavouritesViewModel parameter is named deliveryOrderViewModel. It is the caller's
   * instance, not one fetched from a store.
   */
  public static DeliveryOrderViewModel provideDeliveryOrderViewModel(final CoreModule module,
      final Application application, final DeliveryOrderRepository deliveryOrderRepository,
      final DeliveryPriceRepository deliveryPriceRepository,
      final DeliveryAddressRepository deliveryAddressRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
      final FavouritesViewModel deliveryOrderViewModel, final SettingsScreen settingsScreen) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // Fails here, naming the parameter, if the peer is null, before DeliveryAddressSetAction could
    // hold a null.
    Intrinsics.checkNotNullParameter(deliveryOrderViewModel, "deliveryOrderViewModel");
    // settingsScreen is wrapped three times, as the fourth to sixth arguments.
    // deliveryAddressRepository comes after trackAnalyticsEventUseCase, and the ref around the
    // peer is passed last.
    return new DeliveryOrderViewModel(application, deliveryOrderRepository, deliveryPriceRepository,
        new DeliveryAddressDismissedAction(settingsScreen),
        new GoToCreateFavouriteFlowAction(settingsScreen),
        new GoToFavouriteActionsFlowAction(settingsScreen), trackAnalyticsEventUseCase,
        deliveryAddressRepository, new DeliveryAddressSetAction(deliveryOrderViewModel));
  }
}
