/*
 * Supplies a fare service and a payment view model, each wiring navigation refs over a single
 * booking screen. The service gets network, token, logging and device collaborators plus four
 * payment-authorization and confirmation refs. The view model resolves an offer view model from
 * the current activity's view model store through QuoteViewModelResolver. It reads the Lazy at
 * once, so the lookup runs inside the provider call. Its parameters match DriverModule's payment
 * view model provider, except that a booking screen takes the place of the navigator.
 */
package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.BackFromPaymentAuthorizationAction;
import app.booking.bridge.BackFromPaymentAuthorizationRef;
import app.booking.bridge.BookingConfirmedRef;
import app.booking.bridge.CoreModule;
import bridge.GoToCreditCardActionsRef;
import bridge.GoToAddCreditCardRef;
import bridge.PaymentMethodsDismissedRef;
import app.booking.bridge.OnPreAuthErrorAction;
import app.booking.bridge.PaymentMethodSelectedAction;
import bridge.QuoteViewModelResolver;
import app.di.ViewModelFactory;
import app.intents.BookingScreen;
import app.offer.OfferViewModelImpl;
import app.payment.SetPaymentMethodUseCase;

import app.activity.ActivityHolder;
import kotlin.LazyKt;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import kotlin.Lazy;
import device.DeviceInfo;
import logging.Logger;
import providers.SuspendProvider;
import tokens.TokenProvider;
import httpclient.HttpClient;
import app.payment2.PaymentViewModel;
import repository.PaymentMethodRepository;
import zones.FareService;

public final class FareModule implements DependencyFactory {

    public static FareService provideFareService(
        CoreModule coreModule,
        Application application,
        HttpClient httpClient,
        TokenProvider tokenProvider,
        Logger logger,
        DeviceInfo deviceInfo,
        BookingScreen bookingScreen,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase
    ) {
        // BackFromPaymentAuthorizationRef and BackFromPaymentAuthorizationAction are separate
        // wrappers over the same bookingScreen, and the ref is passed first.
        return new FareService(
                application,
                httpClient,
                tokenProvider,
                logger,
                deviceInfo,
                new BackFromPaymentAuthorizationRef(bookingScreen),
                new BackFromPaymentAuthorizationAction(bookingScreen),
                new OnPreAuthErrorAction(bookingScreen),
                new BookingConfirmedRef(bookingScreen),
                trackAnalyticsEventUseCase
        );
    }

    /**
     * PaymentViewModel receives navigation refs built from bookingScreen and one action built from a
     * resolved offer view model.
     */
    public static PaymentViewModel providePaymentViewModel(
        ViewModelModule viewModelModule,
        Application application,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        PaymentMethodRepository cardDeleter,
        SetPaymentMethodUseCase setPaymentMethodUseCase,
        PaymentMethodRepository paymentMethodRepository,
        BookingScreen bookingScreen,
        ViewModelFactory viewModelFactory,
        ActivityHolder activityHolder,
        SuspendProvider<Boolean> isAddCardAvailable
    ) {
        // A missing activity leaves vmStore null. The resolver below is built and invoked with
        // that null.
        ComponentActivity activity = activityHolder.getActivity();
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // The resolver must yield an OfferViewModelImpl to fit the Lazy's declared type.
        Lazy<OfferViewModelImpl> offerViewModelProvider = LazyKt.lazy(
            new QuoteViewModelResolver(vmStore, viewModelFactory)
        );

        // PaymentMethodSelectedAction takes the resolved OfferViewModelImpl itself, not the Lazy.
        // It keeps the instance found during this call even if the held activity later changes.
        return new PaymentViewModel(
                application,
                trackAnalyticsEventUseCase,
                cardDeleter,
                setPaymentMethodUseCase,
                paymentMethodRepository,
                new PaymentMethodSelectedAction(offerViewModelProvider.getValue()),
                new PaymentMethodsDismissedRef(bookingScreen),
                new GoToAddCreditCardRef(bookingScreen),
                isAddCardAvailable,
                new GoToCreditCardActionsRef(bookingScreen)
        );
    }
}
