package app.di2;

import android.app.Application;
import modules.ViewModelModule;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.CoreModule;
import app.booking.bridge.DestinationDismissedRef;
import app.booking.bridge.DestinationSelectedAction;
import app.booking.bridge.DestinationViewModelProvider;
import app.booking.bridge.EndRefSeven;
import app.booking.bridge.GoToCreateFavouriteAction;
import app.booking.bridge.GoToFavouriteActionsAction;
import app.di.ViewModelFactory;
import app.elnovia.ElnoViaCoordinator;
import app.validation.StringValidator;
import pairing.finalization.PairingFinalizationViewModelImpl;

import app.activity.ActivityHolder;
import initialization.LazyInitializer;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import app.bookingflow.BookingFlowCoordinator;
import app.booking.navigation.BookingNavigator;
import app.provider.LazyValue;
import app.payment2.PaymentViewModel;
import app.payment.SetPaymentMethodUseCase;
import app.intents.SettingsScreen;
import app.booking.bridge.GoToAddCreditCardReference;
import app.booking.bridge.GoToCreditCardActionsReference;
import app.booking.bridge.PaymentDismissedReference;
import repository.PaymentMethodRepository;
import cards.CardStore;
import paymentclient.PaymentClient;
import paymenttokens.PaymentTokenProvider;
import payments.PaymentService;

/**
 * Provider methods for payment objects. The service's refs wrap the booking flow, and the view model's
 * ref wraps the coordinator.
 */
public final class PaymentModule implements DependencyFactory {

    /**
     * activityHolder and viewModelFactory are used only to resolve the view model behind
     * DestinationSelectedAction.
     */
    public static PaymentService providePaymentService(
        CoreModule coreModule,
        Application application,
        PaymentClient paymentClient,
        PaymentTokenProvider provider,
        CardStore cardStore,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        ViewModelFactory viewModelFactory,
        ActivityHolder activityHolder,
        BookingFlowCoordinator sessionStore,
        BookingNavigator bookingNavigator
    ) {
        ComponentActivity activity = activityHolder.getActivity();
        // Without a held activity, vmStore is null and goes to DestinationViewModelProvider
        // unchanged.
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // DestinationViewModelProvider yields a PairingFinalizationViewModelImpl.
        LazyValue<PairingFinalizationViewModelImpl> scheduleFactoryProvider = LazyInitializer.create(
            new DestinationViewModelProvider(vmStore, viewModelFactory)
        );
        // cardStore comes after the analytics use case here, unlike in the parameter list.
        // DestinationSelectedAction is last and gets the value resolved now.
        return new PaymentService(
                application,
                paymentClient,
                provider,
                new DestinationDismissedRef(sessionStore),
                new GoToCreateFavouriteAction(bookingNavigator),
                new GoToFavouriteActionsAction(bookingNavigator),
                trackAnalyticsEventUseCase,
                cardStore,
                new DestinationSelectedAction(scheduleFactoryProvider.getValue())
        );
    }

    /**
     * The payment method list's view model: selecting a method or leaving dismisses it, adding a
     * card and a card's menu go to the settings screen's card screens; adding is always offered.
     */
    public static PaymentViewModel providePaymentViewModel(
        ViewModelModule viewModelModule,
        Application application,
        PaymentMethodRepository paymentMethodRepository,
        SetPaymentMethodUseCase setPaymentMethodUseCase,
        SettingsScreen settingsScreen,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase
    ) {
        return new PaymentViewModel(
                application,
                trackAnalyticsEventUseCase,
                paymentMethodRepository,
                setPaymentMethodUseCase,
                paymentMethodRepository,
                new PaymentDismissedReference(settingsScreen),
                new PaymentDismissedReference(settingsScreen),
                new GoToAddCreditCardReference(settingsScreen),
                continuation -> true,
                new GoToCreditCardActionsReference(settingsScreen)
        );
    }
}
