/*
 * Builds the tracker, coupons and pickup view models, each from a static method that checks the
 * module and application and passes callbacks built around bookingScreen. The tracker builder also
 * fetches the shared checkout view model from the current activity's view model store through a
 * lazy provider. The pickup builder mixes reference objects with three inline lambdas that forward
 * straight to bookingScreen and return Unit. No state is shared between the methods.
 */
package app.viewmodel.modules;

import app.order.ObserveOrderUseCase;
import app.booking.bridge.CouponSelectedRef;
import app.booking.bridge.CouponsDismissedRef;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

import app.activity.ActivityHolder;
import analytics.TrackAnalyticsEventUseCase;
import app.booking.bridge.CheckoutViewModelProvider;
import app.booking.bridge.CheckoutViewModelReference;
import app.booking.bridge.LoadLocationReference;
import app.booking.bridge.LoadSessionReference;
import app.booking.bridge.ReloadContentReference;
import app.booking.bridge.SelectAddressFieldReference;
import app.booking.bridge.RideViewModelsModule;
import app.booking.bridge.TrackerNavigationReference;
import app.bookingrequest.BookingRequestRepository;
import app.checkout.CheckoutViewModel;
import app.couponlist.CouponsViewModel;
import app.coupons.ApplyCouponUseCase;
import app.coupons.CouponRepository;
import app.di.ViewModelFactory;
import app.di2.ScreenViewModelsModule;
import app.data.shared.DriverRepository;
import delivery.PickupEvent;
import ride.RideTrackingState;
import app.intents.BookingScreen;
import navigation.NavigationParams;
import com.belronex.core.domain.model.favourites.DomainFavouriteType;
import kotlin.Unit;
import sessiondata.SessionRepository;
import usecase.BaseResultUseCase;
import usecase.ResultUseCase;
import favourites.FavouritesRepository;
import formatting.DateFormatter;
import app.order.GetOrderUseCase;
import app.booking.bridge.GoToFavouriteActionsReference;
import app.booking.bridge.GoToPairingReference;
import app.order.UpdateOrderUseCase;
import app.pickup.PickupViewModel;
import app.promotions.PromotionsRepository;
import app.receipts.ReceiptRepository;
import app.rides.RideRepository;
import app.booking.bridge.RequestLocationPermissionReference;
import app.booking.bridge.DismissAddressFromPickupReference;
import app.tracking.TrackerViewModel;
import app.trackingdata.TrackingRepository;

/**
 * Creates view models together with the navigation callbacks they receive.
 */
public final class ProfileViewModelModule implements fv.d_2 {
  /**
   * The tracker view model receives order use cases, several repositories, one navigation callback
   * and a reference to the checkout view model shared through the activity.
   */
  public static TrackerViewModel provideTrackerViewModel(ScreenViewModelsModule module, Application application,
      TrackingRepository trackingRepository, BookingScreen bookingScreen, TrackAnalyticsEventUseCase trackAnalytics,
      ReceiptRepository receiptRepository, DriverRepository driverRepository, ObserveOrderUseCase observeOrder,
      GetOrderUseCase getOrder, UpdateOrderUseCase updateOrder, ViewModelFactory viewModelFactory,
      ActivityHolder activityHolder, BookingRequestRepository bookingRequestRepository) {
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // The shared view model is resolved lazily from the current activity's store.
    ComponentActivity activity = activityHolder.getCurrentActivity();
    // A missing current activity gives a null store, as in the other builders that resolve a
    // shared view model.
    ViewModelStore viewModelStore = activity == null ? null : activity.getViewModelStore();
    kotlin.Lazy checkoutViewModelLazy = kotlin.LazyKt.lazy(new CheckoutViewModelProvider(viewModelStore, viewModelFactory));
    // getValue runs the provider now, so the reference wraps the resolved checkout view model; the
    // cast fails if the provider yields another type.
    CheckoutViewModelReference checkoutViewModelReference =
        new CheckoutViewModelReference((CheckoutViewModel) checkoutViewModelLazy.getValue());
    TrackerNavigationReference trackerNavigation = new TrackerNavigationReference(bookingScreen);
    // trackerNavigation comes before trackAnalytics and the checkout reference comes last; the
    // repositories sit between them.
    return new TrackerViewModel(application, trackingRepository, getOrder, updateOrder, observeOrder,
        trackerNavigation, trackAnalytics, receiptRepository, driverRepository, bookingRequestRepository,
        checkoutViewModelReference);
  }

  /**
   * Two parameters share the type CouponRepository; the constructor takes couponRepository before
   * usedCouponRepository, so swapping them compiles silently.
   */
  public static CouponsViewModel provideCouponsViewModel(MainViewModelsModule module, Application application,
      PromotionsRepository promotionsRepository, RideRepository rideRepository, BookingScreen bookingScreen,
      CouponRepository couponRepository, CouponRepository usedCouponRepository, ApplyCouponUseCase applyCoupon,
      TrackAnalyticsEventUseCase trackAnalytics, GetOrderUseCase getOrder) {
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // Each of the eleven coupon callbacks from here on is a separate reference object around the
    // same bookingScreen.
    CouponSelectedRef couponSelected = new CouponSelectedRef(bookingScreen);
    CouponsDismissedRef couponsDismissed = new CouponsDismissedRef(bookingScreen);
    GoToCouponDetailsReference goToCouponDetails = new GoToCouponDetailsReference(bookingScreen);
    GoToCouponTermsReference goToCouponTerms = new GoToCouponTermsReference(bookingScreen);
    GoToAddCouponReference goToAddCoupon = new GoToAddCouponReference(bookingScreen);
    GoToCouponHistoryReference goToCouponHistory = new GoToCouponHistoryReference(bookingScreen);
    ShareCouponReference shareCoupon = new ShareCouponReference(bookingScreen);
    GoToCouponHelpReference goToCouponHelp = new GoToCouponHelpReference(bookingScreen);
    GoToReferralReference goToReferral = new GoToReferralReference(bookingScreen);
    ApplyCouponCodeReference applyCouponCode = new ApplyCouponCodeReference(bookingScreen);
    CloseCouponsReference closeCoupons = new CloseCouponsReference(bookingScreen);
    // The callbacks are passed in the order they were created, followed by trackAnalytics last.
    return new CouponsViewModel(application, promotionsRepository, couponRepository, usedCouponRepository,
        applyCoupon, rideRepository, getOrder, couponSelected, couponsDismissed, goToCouponDetails, goToCouponTerms,
        goToAddCoupon, goToCouponHistory, shareCoupon, goToCouponHelp, goToReferral, applyCouponCode, closeCoupons,
        trackAnalytics);
  }

  /**
   * The pickup screen's callbacks all wrap bookingScreen; the three result use cases answer the
   * running delivery, the pending pairing and the last unrated trip.
   */
  public static PickupViewModel providePickupViewModel(RideViewModelsModule module, Application application,
      SessionRepository pickupRepository, ResultUseCase<PickupEvent> deliveryStatusProvider,
      ResultUseCase<Boolean> pairingPendingProvider, BaseResultUseCase<RideTrackingState> unratedBookingSource,
      FavouritesRepository favouritesRepository, DateFormatter dateFormatter, BookingScreen bookingScreen,
      TrackAnalyticsEventUseCase trackAnalytics) {
    Objects.requireNonNull(module);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    // The pickup repository is a SessionRepository, and the three result use cases follow it in
    // the order delivery status, pairing pending, unrated booking.
    return new PickupViewModel(application, pickupRepository, deliveryStatusProvider, pairingPendingProvider,
        unratedBookingSource, favouritesRepository, dateFormatter, new LoadSessionReference(bookingScreen),
        request -> {
          // The lambda ignores its argument, so every call opens favourite creation with the
          // CUSTOM type. Returning Unit.INSTANCE satisfies the Kotlin function type that the
          // constructor expects.
          bookingScreen.goToCreateFavourite(new NavigationParams.CreateFavourite(DomainFavouriteType.CUSTOM));
          return Unit.INSTANCE;
        },
        new GoToFavouriteActionsReference(bookingScreen), new SelectAddressFieldReference(bookingScreen),
        new DismissAddressFromPickupReference(bookingScreen), new RequestLocationPermissionReference(bookingScreen),
        new LoadLocationReference(bookingScreen), new ReloadContentReference(bookingScreen), url -> {
          // The url is forwarded unchanged; any checking of it is left to bookingScreen.
          bookingScreen.openUrl(url);
          return Unit.INSTANCE;
        }, new GoToPairingReference(bookingScreen), bookingId -> {
          // The booking id is forwarded unchanged to bookingScreen.goToBooking, and trackAnalytics
          // follows as the final constructor argument.
          bookingScreen.goToBooking(bookingId);
          return Unit.INSTANCE;
        }, trackAnalytics);
  }
}
