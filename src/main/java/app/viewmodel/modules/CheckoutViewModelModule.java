/*
 * Builds the ride details, address, language and edit-prebooking-details view models, each from a
 * static method that checks the module and application and hands the constructor callback
 * references. The references wrap bookingScreen, elnoViaCoordinator or router, depending on which
 * screen action they trigger. The details builder alone fetches a shared confirmation view model
 * from the current activity's view model store through a lazy provider and reads it during the
 * call.
 */
package app.viewmodel.modules;

import app.profile.ProfileDomain;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

import app.activity.ActivityHolder;
import app.address.AddressViewModelImpl;
import analytics.TrackAnalyticsEventUseCase;
import addressdata.AddressRepository;
import addressmodel.TenantRepository;
import app.booking.bridge.CloseRideDetailsReference;
import app.booking.bridge.ConfirmPrebookingDetailsEditReference;
import app.booking.bridge.EditPrebookingConfirmationViewModelProvider;
import app.booking.bridge.EndRideReference;
import app.booking.bridge.GoBackFromPrebookingDetailsReference;
import app.booking.bridge.GoToDriverDetailsReference;
import app.booking.bridge.GoToPrebookingDetailsDateReference;
import app.booking.bridge.GoToPrebookingDetailsTimeReference;
import app.booking.bridge.DismissAddressFromPickupReference;
import app.booking.bridge.GoToCreateFavouriteReference;
import app.booking.bridge.GoToFavouriteActionsReference;
import app.booking.bridge.GoToOfferScreenFromPickupReference;
import app.booking.bridge.RideViewModelsModule;
import app.booking.bridge.ShareRideReference;
import app.di.ViewModelFactory;
import app.di2.ScreenViewModelsModule;
import app.intents.BookingScreen;
import app.elnovia.ElnoViaCoordinator;
import app.language.LanguageViewModel;
import app.locale.GetLocaleUseCase;
import favourites.FavouritesRepository;
import app.prebooking.EditPrebookingDetailsViewModel;
import app.prebooking.confirmation.EditPrebookingConfirmationViewModel;
import sessiondata.SessionRepository;
import app.ridedetails.RideDetailsViewModel;
import app.rides.RideRepository;
import app.routing.MainRouter;
import app.scheduling.ScheduleRepository;
import app.user.UserRepository;
import app.vehicles.VehicleRepository;

/**
 * Creates view models together with the navigation callbacks they receive.
 */
public final class CheckoutViewModelModule implements fv.d_2 {
  public static RideDetailsViewModel provideRideDetailsViewModel(RideViewModelsModule module, Application application,
      RideRepository rideRepository, UserRepository userRepository, ProfileDomain profileDomain,
      VehicleRepository vehicleRepository, BookingScreen bookingScreen, TrackAnalyticsEventUseCase trackAnalytics,
      ElnoViaCoordinator elnoViaCoordinator) {
    // module is only null-checked; it carries no data into the view model.
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // Ending the ride and opening driver details go through elnoViaCoordinator, while sharing and
    // closing the ride details go through bookingScreen.
    return new RideDetailsViewModel(application, rideRepository, userRepository, profileDomain, vehicleRepository,
        trackAnalytics, new EndRideReference(elnoViaCoordinator), new GoToDriverDetailsReference(elnoViaCoordinator),
        new ShareRideReference(bookingScreen), new CloseRideDetailsReference(bookingScreen));
  }

  /**
   * The four callbacks wrap bookingScreen: a saved journey goes on to the offers, a dismissal back
   * from the address screen, and the favourites' add and actions.
   */
  public static AddressViewModelImpl provideAddressViewModel(ScreenViewModelsModule module, Application application,
      TenantRepository tenantRepository, AddressRepository addressRepository, FavouritesRepository favouritesRepository,
      SessionRepository sessionRepository, BookingScreen bookingScreen, TrackAnalyticsEventUseCase trackAnalytics) {
    // Only module and application are checked; the repositories and bookingScreen are passed on
    // unchecked.
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    return new AddressViewModelImpl(application, tenantRepository, addressRepository, favouritesRepository,
        sessionRepository, trackAnalytics, new GoToOfferScreenFromPickupReference(bookingScreen),
        new DismissAddressFromPickupReference(bookingScreen), new GoToCreateFavouriteReference(bookingScreen),
        new GoToFavouriteActionsReference(bookingScreen));
  }

  public static LanguageViewModel provideLanguageViewModel(MainViewModelsModule module, Application application,
      MainRouter router, GetLocaleUseCase getLocale, TrackAnalyticsEventUseCase trackAnalytics) {
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // Both callbacks wrap the same router: one closes the language screen, the other restarts the
    // app, presumably so a new locale takes effect.
    return new LanguageViewModel(application, new CloseLanguageReference(router), new RestartAppReference(router),
        getLocale, trackAnalytics);
  }

  public static EditPrebookingDetailsViewModel provideEditPrebookingDetailsViewModel(RideViewModelsModule module,
      Application application, RideRepository rideRepository, UserRepository userRepository,
      ScheduleRepository scheduleRepository, TrackAnalyticsEventUseCase trackAnalytics, BookingScreen bookingScreen,
      ActivityHolder activityHolder, ViewModelFactory viewModelFactory) {
    // Null-checking module and application first means a bad call fails before the activity store
    // is touched.
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // The shared view model is resolved lazily from the current activity's store.
    ComponentActivity activity = activityHolder.getCurrentActivity();
    // When no activity is current, a null store goes to the provider instead of failing here.
    ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    kotlin.Lazy confirmationViewModelLazy =
        kotlin.LazyKt.lazy(new EditPrebookingConfirmationViewModelProvider(viewModelStore, viewModelFactory));
    GoBackFromPrebookingDetailsReference goBack = new GoBackFromPrebookingDetailsReference(bookingScreen);
    // The confirmation view model is resolved during this call and cast from the raw lazy value,
    // so the confirm callback holds the instance itself rather than the lazy holder.
    ConfirmPrebookingDetailsEditReference confirmEdit = new ConfirmPrebookingDetailsEditReference(
        (EditPrebookingConfirmationViewModel) confirmationViewModelLazy.getValue());
    GoToPrebookingDetailsDateReference goToDate = new GoToPrebookingDetailsDateReference(bookingScreen);
    GoToPrebookingDetailsTimeReference goToTime = new GoToPrebookingDetailsTimeReference(bookingScreen);
    // The argument order matches the one in BookingViewModelModule's edit-prebooking builder:
    // back, date and time callbacks, then analytics, schedule repository and the confirm callback
    // last.
    return new EditPrebookingDetailsViewModel(application, rideRepository, userRepository, goBack, goToDate, goToTime,
        trackAnalytics, scheduleRepository, confirmEdit);
  }
}
