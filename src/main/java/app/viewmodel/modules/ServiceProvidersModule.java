/*
 * Builds the ride support, booking, drivers-around-me and work estimate view models. The booking
 * provider takes a DriversAroundMeViewModel as a parameter, and provideDriversAroundMeViewModel
 * returns that same interface type, so one provider's output can feed the other. Callback slots
 * are filled by wrappers around BookingScreen or ElnoViaCoordinator. None of the providers reads
 * an activity or a ViewModelStore, so their results do not depend on the activity's state.
 */
package app.viewmodel.modules;

import modules.AppModule;
import android.app.Application;

import java.util.Objects;

import analytics.TrackAnalyticsEventUseCase;
import booking.presentation.BookingViewModel;
import app.booking.bridge.CoreModule;
import app.booking.bridge.GoToDriverDetailsReference;
import app.booking.bridge.GoToRideRatingReference;
import app.booking.bridge.RideCoordinatorRefEight;
import app.booking.bridge.RideCoordinatorRefFive;
import app.booking.bridge.RideCoordinatorRefNine;
import app.booking.bridge.RideCoordinatorRefOne;
import app.booking.bridge.RideCoordinatorRefSeven;
import app.booking.bridge.RideCoordinatorRefSix;
import app.booking.bridge.ServiceModule;
import app.elnovia.ElnoViaCoordinator;
import ck.BookingInProgressUseCase;
import qn.AddressSelector;
import ik.CheckAvailabilityUseCase;
import xj.ReverseGeocodeUseCase;
import qc.EventTracker;
import hj.DestinationSelector;
import ij.CurrentLocationUseCase;
import hk.LoadPickupUseCase;
import kn.SaveBookingUseCase;
import app.data.reservation.ReservationRepository;
import app.rides.RideRepository;
import app.scheduling.ScheduleRepository;
import app.data.settings.SettingsRepository;
import app.data.shared.PromptRepository;
import viewmodel.ContextTextResolver;
import ql.PickupAvailabilityChecker;
import app.estimate.WorkEstimateViewModel;
import app.inject.FeatureModule;
import app.pickup.DriversAroundMeViewModel;
import app.pickup.DriversAroundMeViewModelImpl;
import drivers.DriversRepository;
import eta.Eta;
import app.booking.bridge.HandleActionReference;
import app.booking.bridge.RequestLocationPermissionReference;
import app.booking.bridge.OpenLocationSettingsReference;
import app.booking.bridge.ConfirmBookingReference;
import app.intents.BookingScreen;
import kotlin.jvm.internal.Intrinsics;
import app.ridesupport.RideSupportViewModel;

/**
 * Static providers for the ride support, booking and work estimate view models. Each method takes
 * its owning module, which is only null-checked and never read otherwise.
 */
public final class ServiceProvidersModule implements FeatureModule {
  /**
   * The coordinator reaches the ride support model only through RideCoordinatorRefOne, which is
   * the third argument.
   */
  public static RideSupportViewModel provideRideSupportViewModel(final ServiceModule module, final Application application,
      final RideRepository rideRepository, final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
      final ElnoViaCoordinator elnoViaCoordinator) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    return new RideSupportViewModel(application, rideRepository, new RideCoordinatorRefOne(elnoViaCoordinator),
        trackAnalyticsEventUseCase);
  }

  /**
   * bookingScreen is wrapped four times. HandleActionReference goes right after contextTextResolver, and
   * Two to Four go after vehicleRepository, each at a fixed constructor position.
   */
  public static BookingViewModel provideBookingViewModel(final AppModule module, final Application application,
      final ContextTextResolver contextTextResolver, final DriversAroundMeViewModel driversAroundMeViewModel,
      final BookingInProgressUseCase bookingInProgressUseCase, final LoadPickupUseCase loadPickupUseCase,
      final SaveBookingUseCase saveBookingUseCase, final CurrentLocationUseCase currentLocationUseCase,
      final CheckAvailabilityUseCase checkAvailabilityUseCase, final ReverseGeocodeUseCase reverseGeocodeUseCase,
      final EventTracker eventTracker, final PickupAvailabilityChecker navigationHandler,
      final BookingScreen bookingScreen, final AddressSelector<Eta> addressSelector,
      final DestinationSelector<Eta> destinationSelector,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // The constructor gets eighteen arguments. HandleActionReference is third, and the other three
    // BookingScreen wrappers sit together in the thirteenth to fifteenth positions, right after
    // navigationHandler. addressSelector, destinationSelector and the analytics use case follow
    // them in that order.
    return new BookingViewModel(application, contextTextResolver, new HandleActionReference(bookingScreen),
        driversAroundMeViewModel, bookingInProgressUseCase, loadPickupUseCase, saveBookingUseCase, currentLocationUseCase,
        checkAvailabilityUseCase, reverseGeocodeUseCase, eventTracker, navigationHandler,
        new RequestLocationPermissionReference(bookingScreen), new OpenLocationSettingsReference(bookingScreen),
        new ConfirmBookingReference(bookingScreen), addressSelector, destinationSelector, trackAnalyticsEventUseCase);
  }

  /** The taxis around the pickup, which the booking view model is given. */
  public static DriversAroundMeViewModel provideDriversAroundMeViewModel(final AppModule module,
      final Application application, final DriversRepository driversRepository) {
    Objects.requireNonNull(module);
    // application is passed on without the checkNotNullParameter call the other providers make.
    // The concrete DriversAroundMeViewModelImpl is returned typed as its interface.
    return new DriversAroundMeViewModelImpl(application, driversRepository);
  }

  /**
   * reservationRepository and backupReservationRepository share a type and go second and third.
   * Swapping them compiles but exchanges their roles.
   */
  public static WorkEstimateViewModel provideWorkEstimateViewModel(final CoreModule module, final Application application,
      final ReservationRepository reservationRepository, final ReservationRepository backupReservationRepository,
      final ScheduleRepository scheduleRepository, final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
      final ElnoViaCoordinator elnoViaCoordinator, final SettingsRepository settingsRepository,
      final PromptRepository promptRepository) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // promptRepository, the last parameter, is passed sixth. elnoViaCoordinator is wrapped seven
    // times. settingsRepository sits between RideCoordinatorRefNine and RideCoordinatorRefSeven,
    // so the wrapper slots are not contiguous.
    return new WorkEstimateViewModel(application, reservationRepository, backupReservationRepository,
        scheduleRepository, trackAnalyticsEventUseCase, promptRepository,
        new RideCoordinatorRefFive(elnoViaCoordinator), new RideCoordinatorRefSix(elnoViaCoordinator),
        new RideCoordinatorRefNine(elnoViaCoordinator), settingsRepository,
        new RideCoordinatorRefSeven(elnoViaCoordinator), new RideCoordinatorRefEight(elnoViaCoordinator),
        new GoToRideRatingReference(elnoViaCoordinator), new GoToDriverDetailsReference(elnoViaCoordinator));
  }
}
