/*
 * Builds the search delivery, ElnoVia screen and location edit models. Two providers read the
 * current activity's ViewModelStore. Search delivery fetches an OfferViewModelImpl and passes it
 * wrapped, while location edit fetches a PickupViewModel and passes it as it is. The ElnoVia
 * provider uses no store and works from settingsScreen alone. There are no fields, so each call
 * builds fresh objects.
 */
package app.viewmodel.modules;

import modules.AppModule;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

import app.activity.ActivityHolder;
import qn.AddressSelector;
import analytics.TrackAnalyticsEventUseCase;
import app.booking.bridge.AddressViewModelFactory;
import app.booking.bridge.BookingScreenRefFive;
import app.booking.bridge.CoreModule;
import app.booking.bridge.OfferRef;
import app.booking.bridge.ServiceModule;
import app.booking.bridge.OfferViewModelProvider;
import app.data.delivery.DeliveryRepository;
import app.data.directions.DirectionsRepository;
import app.places.PlacesRepository;
import sessiondata.SessionRepository;
import app.di.ViewModelFactory;
import app.inject.FeatureModule;
import app.locationedit.LocationEditViewModel;
import app.pickup.PickupViewModel;
import kotlin.LazyKt;
import app.intents.BookingScreen;
import app.intents.SettingsScreen;
import app.offer.OfferViewModelImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import elnovia.screen.ElnoViaScreenModel;
import app.searchdelivery.SearchDeliveryViewModel;

public final class ViewModelProvidersModule implements FeatureModule {
  public static SearchDeliveryViewModel provideSearchDeliveryViewModel(final ServiceModule module,
      final Application application, final DeliveryRepository deliveryRepository,
      final PlacesRepository placesRepository, final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
      final SessionRepository sessionRepository, final BookingScreen bookingScreen,
      final ViewModelFactory viewModelFactory, final ActivityHolder activityHolder) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    final ComponentActivity activity = activityHolder.getActivity();
    // A missing activity gives a null store, which goes to OfferViewModelProvider. The Lazy is
    // read in the return statement, so the lookup happens during this call.
    final ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The shared view model is resolved lazily from the current activity's store.
    final Lazy offerViewModelLazy = LazyKt.lazy(new OfferViewModelProvider(viewModelStore, viewModelFactory));
    // A store entry that is not an OfferViewModelImpl throws ClassCastException here.
    // bookingScreen is passed only inside BookingScreenRefFive, in the last position.
    return new SearchDeliveryViewModel(application, deliveryRepository, placesRepository, trackAnalyticsEventUseCase,
        sessionRepository, new OfferRef((OfferViewModelImpl) offerViewModelLazy.getValue()),
        new BookingScreenRefFive(bookingScreen));
  }

  /**
   * No store lookup here. settingsScreen is wrapped twice, in CloseSheetReference then
   * OpenDestinationReference.
   */
  public static ElnoViaScreenModel provideElnoViaScreenModel(final AppModule module,
      final Application application, final SettingsScreen settingsScreen,
      final DirectionsRepository directionsRepository, final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // In addition to its two wrappers, settingsScreen is passed unwrapped as the fourth argument.
    return new ElnoViaScreenModel(application, new CloseSheetReference(settingsScreen),
        new OpenDestinationReference(settingsScreen), settingsScreen, trackAnalyticsEventUseCase);
  }

  public static LocationEditViewModel provideLocationEditViewModel(final CoreModule module, final Application application,
      final ActivityHolder activityHolder, final ViewModelFactory viewModelFactory,
      final AddressSelector addressSelector, final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    final ComponentActivity activity = activityHolder.getActivity();
    // With no activity the store is null, and AddressViewModelFactory receives it.
    final ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The shared view model is resolved lazily from the current activity's store.
    final Lazy pickupViewModelLazy = LazyKt.lazy(new AddressViewModelFactory(viewModelStore, viewModelFactory));
    // The PickupViewModel is passed directly as the second argument, with no ref around it.
    // addressSelector is the raw AddressSelector type here, while provideBookingViewModel takes
    // AddressSelector<Eta>.
    return new LocationEditViewModel(application, (PickupViewModel) pickupViewModelLazy.getValue(), addressSelector,
        trackAnalyticsEventUseCase);
  }
}
