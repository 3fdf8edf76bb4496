/*
 * Builds a card-editing view model and a ride support details view model, and supplies a
 * BoundService. The card-editing provider fetches a PaymentViewModel from the current activity's
 * ViewModelStore and passes it in wrapped. The ride support provider wraps ElnoViaCoordinator
 * three times. provideBoundService returns a new BoundServiceImpl on each call.
 */
package app.viewmodel.modules;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

import app.activity.ActivityHolder;
import analytics.TrackAnalyticsEventUseCase;
import app.booking.bridge.CoreModule;
import app.booking.bridge.PaymentViewModelProviderRef;
import app.booking.bridge.PaymentViewModelRef;
import app.booking.bridge.RideSupportRefOne;
import app.booking.bridge.RideSupportRefThree;
import app.booking.bridge.RideSupportRefTwo;
import app.booking.bridge.ServiceModule;
import app.booking.bridge.SettingsScreenDismissRefTwo;
import app.paymentcard.EditCardViewModel;
import app.elnovia.ElnoViaCoordinator;
import app.data.feedback.SurveyRepository;
import app.data.reservation.ReservationRepository;
import app.rides.RideRepository;
import app.data.ridesupport.RideSupportRepository;
import app.data.supportchat.SupportChatRepository;
import app.di.ViewModelFactory;
import cardbrand.GetCreditCardBrandUseCase;
import fetchcard.FetchCreditCardUseCase;
import locale.GetLocaleListUseCase;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import savecard.SaveCreditCardUseCase;
import app.inject.FeatureModule;
import kotlin.LazyKt;
import app.intents.SettingsScreen;
import app.payment2.PaymentViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.ridesupport.RideSupportDetailsViewModel;
import app.service.BoundService;
import app.service.BoundServiceImpl;
import app.shared.ServiceBindingModule;
import app.validation.PaymentCardValidator;

/**
 * Providers for the card editing and ride support details view models, and for a BoundService.
 * The module is only null-checked.
 */
public final class PrebookingProvidersModule implements FeatureModule {
  /**
   * EditCardViewModel is also built in LoadingProvidersModule, with ten arguments in another
   * order. This call passes eleven, so the two sites use different constructors and their argument
   * lists cannot be swapped. Here saveCreditCardUseCase comes right after application, and the
   * ninth position is a literal null.
   */
  public static EditCardViewModel provideEditCardViewModel(final ServiceModule module, final Application application,
      final SaveCreditCardUseCase saveCreditCardUseCase, final GetCreditCardBrandUseCase getCreditCardBrandUseCase,
      final GetLocaleListUseCase getLocaleListUseCase, final PaymentCardValidator paymentCardValidator,
      final GetLocalePostalCodeDescriptorUseCase getLocalePostalCodeDescriptorUseCase,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase, final FetchCreditCardUseCase fetchCreditCardUseCase,
      final ViewModelFactory viewModelFactory, final ActivityHolder activityHolder, final SettingsScreen settingsScreen) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    final ComponentActivity activity = activityHolder.getActivity();
    // If no activity is attached the store is null, and PaymentViewModelProviderRef receives that
    // null. getValue() runs during this method, so the lookup is not postponed.
    final ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The shared view model is resolved lazily from the current activity's store.
    final Lazy paymentViewModelLazy = LazyKt.lazy(new PaymentViewModelProviderRef(viewModelStore, viewModelFactory));
    // The settings screen's dismissal is onDismiss; the flow has no card to remove (null). The
    // PaymentViewModel cast fails at runtime if the store yields another type.
    return new EditCardViewModel(application, saveCreditCardUseCase, paymentCardValidator, getCreditCardBrandUseCase,
        getLocaleListUseCase, getLocalePostalCodeDescriptorUseCase, new SettingsScreenDismissRefTwo(settingsScreen),
        fetchCreditCardUseCase, null, trackAnalyticsEventUseCase,
        new PaymentViewModelRef((PaymentViewModel) paymentViewModelLazy.getValue()));
  }

  /**
   * reservationRepository is the first data parameter but the ninth argument, just before the
   * analytics use case. elnoViaCoordinator takes three slots, through RideSupportRefOne,
   * RideSupportRefTwo and RideSupportRefThree.
   */
  public static RideSupportDetailsViewModel provideRideSupportDetailsViewModel(final CoreModule module,
      final Application application, final ReservationRepository reservationRepository,
      final RideSupportRepository rideSupportRepository, final SupportChatRepository supportChatRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase, final RideRepository rideRepository,
      final SurveyRepository surveyRepository, final ElnoViaCoordinator elnoViaCoordinator) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    return new RideSupportDetailsViewModel(application, rideSupportRepository, supportChatRepository, rideRepository,
        surveyRepository, new RideSupportRefOne(elnoViaCoordinator),
        new RideSupportRefTwo(elnoViaCoordinator), new RideSupportRefThree(elnoViaCoordinator),
        reservationRepository, trackAnalyticsEventUseCase);
  }

  /**
   * Uses the no-argument BoundServiceImpl constructor, so each call yields a distinct instance.
   * provideEditBoundService also returns the BoundService type but backs it with
   * EditBoundServiceImpl.
   */
  public static BoundService provideBoundService(final ServiceBindingModule module) {
    Objects.requireNonNull(module);
    return new BoundServiceImpl();
  }
}
