/*
 * Builds the prebooking and edit-prebooking view models and supplies a BoundService. The
 * prebooking model receives an EditPrebookingViewModel fetched from the current activity's
 * ViewModelStore, so it is tied to whichever activity ActivityHolder returns when the provider
 * runs. The edit-prebooking model is built only from repositories and nine wrappers around
 * BookingScreen and does not touch any store. provideEditBoundService takes nothing but its module
 * and returns a new EditBoundServiceImpl on each call. The class has no fields, so the providers
 * can be called in any order.
 */
package app.viewmodel.modules;

import modules.AppModule;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

import app.activity.ActivityHolder;
import analytics.TrackAnalyticsEventUseCase;
import app.booking.bridge.BookingViewModelSecondaryFactory;
import app.booking.bridge.GoToTimePickerAction;
import app.booking.bridge.OnFlightInfoUpdatedReference;
import app.booking.bridge.OnCaltaRixDismissedReference;
import app.booking.bridge.ServiceModule;
import app.data.card.CardRepository;
import app.coupons.CouponRepository;
import app.data.loyalty.LoyaltyRepository;
import app.data.order.OrderRepository;
import app.data.paymentsettings.PaymentSettingsRepository;
import app.data.prebooking.PrebookingRepository;
import app.data.prebookingdraft.PrebookingDraftRepository;
import app.data.prebookingfare.PrebookingFareRepository;
import app.data.promo.PromoRepository;
import app.scheduling.ScheduleRepository;
import app.data.searchhistory.SearchHistoryRepository;
import app.data.shared.DriverRepository;
import app.data.shared.PromptRepository;
import app.data.timeslot.TimeSlotRepository;
import app.data.triphistory.TripHistoryRepository;
import app.data.vehicleoptions.VehicleOptionsRepository;
import app.di.ViewModelFactory;
import app.inject.FeatureModule;
import kotlin.LazyKt;
import app.intents.BookingScreen;
import app.prebooking.EditPrebookingViewModel;
import app.prebooking.PrebookingViewModel;
import com.belronex.passengerapp.presentation.common.DateTimeFormatter;
import jl.GetBookingDateUseCase;
import kl.GetBookingFlightInfoUseCase;
import xl.GetValidatedFlightNumberUseCase;
import ym.SaveFlightInfoUseCase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.service.BoundService;
import app.service.EditBoundServiceImpl;
import app.shared.ServiceBindingModule;

/**
 * Providers for the prebooking and edit prebooking view models, and for a second BoundService.
 * The module is only null-checked.
 */
public final class EditPrebookingProvidersModule implements FeatureModule {
  /**
   * Returns a PrebookingViewModel built from eleven arguments. The first six follow the parameter
   * order. The eighth argument is a literal null. bookingScreen is wrapped twice, in
   * GoToTimePickerAction and OnCaltaRixDismissedReference, on either side of the ref that holds
   * the edit-prebooking model.
   */
  public static PrebookingViewModel providePrebookingViewModel(final ServiceModule module, final Application application,
      final DateTimeFormatter timeFormatter, final GetValidatedFlightNumberUseCase getValidatedFlightNumberUseCase,
      final GetBookingFlightInfoUseCase getBookingFlightInfoUseCase, final GetBookingDateUseCase getBookingDateUseCase,
      final SaveFlightInfoUseCase saveFlightInfoUseCase, final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
      final BookingScreen bookingScreen, final ViewModelFactory viewModelFactory, final ActivityHolder activityHolder) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // A null holder throws here. A holder with no attached activity yields null, so the store
    // below also becomes null.
    final ComponentActivity activity = activityHolder.getActivity();
    // BookingViewModelSecondaryFactory receives this store, which may be null. The Lazy is read
    // with getValue() inside the return statement, so the lookup happens while this provider runs.
    final ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The shared view model is resolved lazily from the current activity's store.
    final Lazy editPrebookingViewModelLazy = LazyKt.lazy(
        new BookingViewModelSecondaryFactory(viewModelStore, viewModelFactory));
    // The flight's use cases go in the order flight number, flight, date, save; it can't be skipped. The
    // EditPrebookingViewModel cast throws ClassCastException if the store yields another type.
    return new PrebookingViewModel(application, timeFormatter, getValidatedFlightNumberUseCase, getBookingFlightInfoUseCase, getBookingDateUseCase, saveFlightInfoUseCase, new GoToTimePickerAction(bookingScreen), null, new OnFlightInfoUpdatedReference((EditPrebookingViewModel) editPrebookingViewModelLazy.getValue()), new OnCaltaRixDismissedReference(bookingScreen), trackAnalyticsEventUseCase);
  }

  /**
   * Combines fifteen data sources and use cases with nine BookingScreen wrappers. No
   * ActivityHolder is involved, so this provider does not depend on an attached activity.
   */
  public static EditPrebookingViewModel provideEditPrebookingViewModel(final AppModule module,
      final Application application, final BookingScreen bookingScreen, final DriverRepository driverRepository,
      final ScheduleRepository scheduleRepository, final PrebookingFareRepository prebookingFareRepository,
      final VehicleOptionsRepository vehicleOptionsRepository, final PrebookingRepository prebookingRepository,
      final CouponRepository couponRepository, final CardRepository cardRepository,
      final LoyaltyRepository loyaltyRepository, final OrderRepository orderRepository,
      final DriverRepository prebookingDriversRepository, final SearchHistoryRepository searchHistoryRepository,
      final PromoRepository promoRepository, final PaymentSettingsRepository paymentSettingsRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase, final PromptRepository promptRepository) {
    Objects.requireNonNull(module);
    // Two DriverRepository values are passed: driverRepository as the second argument and
    // prebookingDriversRepository as the fourteenth. A swap compiles because the types match.
    // promptRepository, the last parameter, is the fifteenth argument, and
    // trackAnalyticsEventUseCase is passed after all nine wrappers.
    Intrinsics.checkNotNullParameter(application, "application");
    // paymentSettingsRepository moves up to fourth place. The screen wrappers must stay in the
    // constructor's order of its steps.
    return new EditPrebookingViewModel(application, driverRepository, scheduleRepository, paymentSettingsRepository,
        couponRepository, vehicleOptionsRepository, prebookingFareRepository, cardRepository, loyaltyRepository,
        searchHistoryRepository, prebookingRepository, promoRepository, orderRepository, prebookingDriversRepository,
        promptRepository, new PrebookingBackReference(bookingScreen), new PrebookingDatePickerReference(bookingScreen),
        new PrebookingTimePickerReference(bookingScreen), new PrebookingFlightInfoReference(bookingScreen),
        new PrebookingFetchBookingsReference(bookingScreen), new PrebookingDismissAllReference(bookingScreen),
        new PrebookingSyncReference(bookingScreen), new PrebookingEditReference(bookingScreen),
        new PrebookingHideKeyboardReference(bookingScreen), trackAnalyticsEventUseCase);
  }

  /**
   * Calls the no-argument EditBoundServiceImpl constructor each time, so two calls give two
   * separate instances. The module is never passed on to the service.
   */
  public static BoundService provideEditBoundService(final ServiceBindingModule module) {
    Objects.requireNonNull(module);
    return new EditBoundServiceImpl();
  }
}
