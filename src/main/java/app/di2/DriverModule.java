/*
 * Supplies a driver service and a payment view model. The service receives HTTP, token, logging
 * and device collaborators plus four refs built over one settings screen. The view model resolves
 * a pairing finalization view model from the current activity's view model store through a Lazy
 * that is read immediately. It then combines that view model with payment repositories and three
 * refs over the booking navigator. The module has no fields, so every call builds new ref objects
 * and repeats the lookup.
 */
package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.CoreModule;
import bridge.PairingGoToCreditCardActionsRef;
import bridge.PairingGoToAddCreditCardRef;
import bridge.PairingPaymentDismissedRef;
import bridge.PairingFinalizationAction;
import app.booking.bridge.PairingFinalizationViewModelFactory;
import bridge.ShowCardsRef;
import bridge.ShowFavouritesRef;
import bridge.SetDropoffRef;
import bridge.SetPickupRef;
import app.di.ViewModelFactory;
import app.intents.SettingsScreen;
import app.payment.SetPaymentMethodUseCase;

import app.activity.ActivityHolder;
import kotlin.LazyKt;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import kotlin.Lazy;
import pairing.finalization.PairingFinalizationViewModelImpl;
import device.DeviceInfo;
import logging.Logger;
import providers.SuspendProvider;
import tokens.TokenProvider;
import httpclient.HttpClient;
import repository.PaymentMethodRepository;
import tripservices.DriverService;
import app.payment2.PaymentViewModel;
import app.booking.navigation.BookingNavigator;

/**
 * Provider methods for driver objects. The service's refs wrap settingsScreen, and the view
 * model's refs wrap bookingNavigator.
 */
public final class DriverModule implements DependencyFactory {

    /**
     * The four settingsScreen refs are passed in pickup, dropoff, favourites, cards order, between
     * deviceInfo and the analytics use case.
     */
    public static DriverService provideDriverService(
        CoreModule coreModule,
        Application application,
        HttpClient httpClient,
        TokenProvider tokenProvider,
        Logger logger,
        DeviceInfo deviceInfo,
        SettingsScreen settingsScreen,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase
    ) {
        return new DriverService(
            application,
            httpClient,
            tokenProvider,
            logger,
            deviceInfo,
            new SetPickupRef(settingsScreen),
                new SetDropoffRef(settingsScreen),
            new ShowFavouritesRef(settingsScreen),
            new ShowCardsRef(settingsScreen),
            trackAnalyticsEventUseCase
        );
    }

    /**
     * The payment-dismissed, add-card and card-actions refs wrap bookingNavigator here, not a screen object.
     */
    public static PaymentViewModel providePaymentViewModel(
        ViewModelModule viewModelModule,
        Application application,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        PaymentMethodRepository cardDeleter,
        SetPaymentMethodUseCase setPaymentMethodUseCase,
        PaymentMethodRepository paymentMethodRepository,
        BookingNavigator bookingNavigator,
        ViewModelFactory viewModelFactory,
        ActivityHolder activityHolder,
        SuspendProvider<Boolean> isAddCardAvailable
    ) {
        // The activity is read once, at the start of the call. A view model store picked up here
        // belongs to whichever activity the holder has at that moment.
        ComponentActivity activity = activityHolder.getActivity();
        // Without a held activity, vmStore is null and reaches PairingFinalizationViewModelFactory unchanged.
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // PairingFinalizationViewModelFactory yields a PairingFinalizationViewModelImpl from the store read
        // above.
        Lazy<PairingFinalizationViewModelImpl> pairingFinalizationViewModelProvider = LazyKt.lazy(
                new PairingFinalizationViewModelFactory(vmStore, viewModelFactory)
        );

        // cardDeleter and paymentMethodRepository are both PaymentMethodRepository, so their order
        // is the only thing that separates them. getValue() runs while the argument list is
        // evaluated. The finalization view model is therefore resolved before PaymentViewModel's
        // constructor starts, and PairingFinalizationAction holds the instance rather than the
        // Lazy.
        return new PaymentViewModel(
                application,
                trackAnalyticsEventUseCase,
                cardDeleter,
                setPaymentMethodUseCase,
                paymentMethodRepository,
                new PairingFinalizationAction(pairingFinalizationViewModelProvider.getValue()),
                new PairingPaymentDismissedRef(bookingNavigator),
                new PairingGoToAddCreditCardRef(bookingNavigator),
                isAddCardAvailable,
                new PairingGoToCreditCardActionsRef(bookingNavigator)
        );
    }
}
