/*
 * Builds three view models by hand: the add-card model, the favourites model and the prebooking
 * details model. Each static method checks its module and application for null, then calls the
 * view model's constructor with its inputs moved into the constructor's positions. Screen or
 * view-model callbacks are wrapped in small ref objects before they are passed. Only
 * provideAddCardViewModel reads the host activity: it takes that activity's ViewModelStore, if
 * there is one, and fetches a FavouritesViewModel from it, so its result depends on what
 * ActivityHolder reports at the moment of the call. Nothing is kept between calls, and every call
 * constructs a new view model.
 */
package app.viewmodel.modules;

import modules.AppModule;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

import app.activity.ActivityHolder;
import analytics.TrackAnalyticsEventUseCase;
import app.booking.bridge.AddToCalendarRef;
import app.booking.bridge.BookingConfirmationDismissedRef;
import app.booking.bridge.CoreModule;
import app.booking.bridge.FavouritesProviderRef;
import app.booking.bridge.FavouritesRef;
import app.booking.bridge.GoToEditPrebookingReference;
import app.booking.bridge.ServiceModule;
import app.booking.bridge.SettingsScreenDismissRef;
import app.payments.addcard.AddCardViewModel;
import app.data.card.CardRepository;
import favourites.FavouritesRepository;
import app.data.order.OrderRepository;
import app.data.prebooking.PrebookingRepository;
import app.data.preferences.NotificationPreferences;
import app.data.profile.ProfileRepository;
import app.data.promo.PromoRepository;
import app.receipts.ReceiptRepository;
import app.data.savedplaces.SavedPlacesRepository;
import app.data.searchhistory.SearchHistoryRepository;
import app.data.shared.DriverRepository;
import app.support.SupportRepository;
import app.data.triphistory.TripHistoryRepository;
import app.wallet.WalletRepository;
import app.di.ViewModelFactory;
import cardbrand.GetCreditCardBrandUseCase;
import redirect.RedirectHandler;
import repository.PaymentMethodRepository;
import locale.GetLocaleListUseCase;
import app.payment.SetPaymentMethodUseCase;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import savecard.SaveCreditCardUseCase;
import app.favourites.FavouritesViewModel;
import app.inject.FeatureModule;
import kotlin.LazyKt;
import app.intents.BookingScreen;
import app.intents.SettingsScreen;
import app.prebooking.PrebookingDetailsViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.validation.PaymentCardValidator;

/**
 * Providers for the card, favourites and prebooking details view models. The module is only
 * null-checked in each method.
 */
public final class DeliveryProvidersModule implements FeatureModule {
  /**
   * Returns an AddCardViewModel whose last argument wraps a FavouritesViewModel fetched through
   * the current activity. Parameter order and constructor order differ. For example, the
   * PaymentMethodRepository named cardListUseCase is the ninth parameter but the seventh
   * constructor argument, so edits must follow the constructor's positions and not this list.
   */
  public static AddCardViewModel provideAddCardViewModel(final ServiceModule module, final Application application,
      final SaveCreditCardUseCase saveCreditCardUseCase, final GetCreditCardBrandUseCase getCreditCardBrandUseCase,
      final GetLocaleListUseCase getLocaleListUseCase, final PaymentCardValidator paymentCardValidator,
      final GetLocalePostalCodeDescriptorUseCase getLocalePostalCodeDescriptorUseCase,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase, final PaymentMethodRepository cardListUseCase,
      final RedirectHandler redirectHandler,
      final ViewModelFactory viewModelFactory, final ActivityHolder activityHolder, final SettingsScreen settingsScreen) {
    Objects.requireNonNull(module);
    // Throws with "application" in its message before any dependency is touched, so a null
    // application never reaches a constructor.
    Intrinsics.checkNotNullParameter(application, "application");
    // activityHolder is dereferenced without a check, so a null holder throws NullPointerException
    // here. A holder that has no activity returns null, which is handled on the next line.
    final ComponentActivity activity = activityHolder.getActivity();
    // With no activity the store is null, and that null is handed to FavouritesProviderRef.
    // getValue() is called on the Lazy inside this same method, so the store lookup runs during
    // provision and is not deferred. The Lazy is raw, so its value is an Object and must be cast.
    final ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    // The shared view model is resolved lazily from the current activity's store.
    final Lazy favouritesViewModelLazy = LazyKt.lazy(new FavouritesProviderRef(viewModelStore, viewModelFactory));
    // The settings screen's dismissal is onBack, the favourites ref onFinished. The
    // FavouritesViewModel cast throws ClassCastException on a mismatch.
    return new AddCardViewModel(application, saveCreditCardUseCase, paymentCardValidator, getLocaleListUseCase,
        getLocalePostalCodeDescriptorUseCase, new SettingsScreenDismissRef(settingsScreen), cardListUseCase,
        getCreditCardBrandUseCase, redirectHandler, trackAnalyticsEventUseCase,
        new FavouritesRef((FavouritesViewModel) favouritesViewModelLazy.getValue()));
  }

  /**
   * Combines fourteen data sources and use cases with eight wrappers around a single
   * settingsScreen. Nothing here reads the activity, so this provider works whether or not an
   * activity is attached.
   */
  public static FavouritesViewModel provideFavouritesViewModel(final AppModule module, final Application application,
      final FavouritesRepository favouritesRepository, final CardRepository cardRepository,
      final WalletRepository walletRepository, final SearchHistoryRepository searchHistoryRepository,
      final SavedPlacesRepository savedPlacesRepository, final ProfileRepository profileRepository,
      final SetPaymentMethodUseCase setPaymentMethodUseCase, final ReceiptRepository receiptRepository,
      final NotificationPreferences notificationPreferences, final SupportRepository supportRepository,
      final TripHistoryRepository tripHistoryRepository, final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
      final OrderRepository orderRepository, final SettingsScreen settingsScreen,
      final DriverRepository driverRepository) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // profileRepository is the eighth parameter but the twelfth argument. All eight wrappers hold
    // the same settingsScreen and differ only in class. They go in the order One, Two, Three,
    // Five, Six, Eight, Four, Seven, which is the constructor's order and not numeric order, so
    // reordering them by name changes which slot gets which class.
    return new FavouritesViewModel(application, favouritesRepository, cardRepository, walletRepository,
        searchHistoryRepository, savedPlacesRepository, setPaymentMethodUseCase, receiptRepository,
        notificationPreferences, supportRepository, tripHistoryRepository, profileRepository,
        trackAnalyticsEventUseCase, orderRepository, driverRepository, new FavouritesSettingsRefOne(settingsScreen),
        new FavouritesSettingsRefTwo(settingsScreen), new FavouritesSettingsRefThree(settingsScreen),
        new FavouritesSettingsRefFive(settingsScreen), new FavouritesSettingsRefSix(settingsScreen),
        new FavouritesSettingsRefEight(settingsScreen), new FavouritesSettingsRefFour(settingsScreen),
        new FavouritesSettingsRefSeven(settingsScreen));
  }

  /**
   * Takes two DriverRepository values, driverRepository and prebookingDriverRepository, which
   * become the second and third arguments in that order. Both have the same type, so swapping them
   * still compiles but changes their roles.
   */
  public static PrebookingDetailsViewModel providePrebookingDetailsViewModel(final CoreModule module,
      final Application application, final BookingScreen bookingScreen, final DriverRepository driverRepository,
      final DriverRepository prebookingDriverRepository, final OrderRepository orderRepository,
      final PrebookingRepository prebookingRepository, final PromoRepository promoRepository,
      final TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
      final SearchHistoryRepository searchHistoryRepository) {
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(application, "application");
    // bookingScreen is wrapped three times, in the sixth to eighth positions.
    // prebookingRepository, the fifth parameter, becomes the ninth argument.
    // trackAnalyticsEventUseCase moves behind searchHistoryRepository and is passed last.
    return new PrebookingDetailsViewModel(application, driverRepository, prebookingDriverRepository, orderRepository,
        promoRepository, new GoToEditPrebookingReference(bookingScreen), new AddToCalendarRef(bookingScreen),
        new BookingConfirmationDismissedRef(bookingScreen), prebookingRepository, searchHistoryRepository,
        trackAnalyticsEventUseCase);
  }
}
