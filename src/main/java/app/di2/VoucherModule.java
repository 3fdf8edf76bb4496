/*
 * Supplies an edit-card view model, a stats store and a voucher repository. The view model
 * provider mirrors InvoiceModule's, but it resolves a PaymentViewModel through
 * VoucherViewModelResolver from the current activity's store. It also pairs that view model with a
 * refresh action and a journey-specific dismissal action. The stats store provider returns a new
 * StatsStoreImpl on each call. The voucher repository takes network, token, logging and device
 * collaborators and four refs over one session store.
 */
package app.di2;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.CoreModule;
import app.booking.bridge.EditCardDismissedFromJourneyAction;
import bridge.GoToStatsRef;
import bridge.GoToVoucherDetailsRef;
import bridge.GoToVoucherListRef;
import bridge.GoToVoucherRef;
import app.booking.bridge.PaymentMethodUpdatedRefreshAction;
import app.booking.bridge.ServiceModule;
import bridge.VoucherViewModelResolver;
import app.di.ViewModelFactory;
import app.intents.BookingScreen;
import savecard.SaveCreditCardUseCase;
import app.validation.PaymentCardValidator;

import app.activity.ActivityHolder;
import kotlin.LazyKt;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import fetchcard.FetchCreditCardUseCase;
import locale.GetLocaleListUseCase;
import kotlin.Lazy;
import cardbrand.GetCreditCardBrandUseCase;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import stats.StatsStore;
import stats.StatsStoreImpl;
import vouchers.VoucherRepository;
import app.paymentcard.EditCardViewModel;
import app.payment2.PaymentViewModel;
import device.DeviceInfo;
import logging.Logger;
import session.SessionStore;
import tokens.TokenProvider;
import httpclient.HttpClient;

public final class VoucherModule implements DependencyFactory {

    /**
     * Same parameters as InvoiceModule's provider, but the resolved view model here is a
     * PaymentViewModel.
     */
    public static EditCardViewModel provideEditCardViewModel(
        ServiceModule serviceModule,
        Application application,
        SaveCreditCardUseCase saveCreditCardUseCase,
        GetCreditCardBrandUseCase getCreditCardBrandUseCase,
        GetLocaleListUseCase getLocaleListUseCase,
        PaymentCardValidator creditCardValidator,
        GetLocalePostalCodeDescriptorUseCase getLocalePostalCodeDescriptorUseCase,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        FetchCreditCardUseCase fetchCreditCardUseCase,
        ViewModelFactory viewModelFactory,
        ActivityHolder activityHolder,
        BookingScreen bookingScreen
    ) {
        // A missing activity leaves vmStore null. The resolver is still built and invoked with
        // that null when getValue() runs below.
        ComponentActivity activity = activityHolder.getActivity();
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // VoucherViewModelResolver yields a PaymentViewModel from the store read above.
        Lazy<PaymentViewModel> paymentViewModelProvider = LazyKt.lazy(
            new VoucherViewModelResolver(vmStore, viewModelFactory)
        );
        // saveCreditCardUseCase is passed after fetchCreditCardUseCase.
        // PaymentMethodUpdatedRefreshAction gets the PaymentViewModel resolved by getValue() during
        // this call.
        return new EditCardViewModel(
            application,
            getCreditCardBrandUseCase,
            getLocaleListUseCase,
            creditCardValidator,
            getLocalePostalCodeDescriptorUseCase,
            fetchCreditCardUseCase,
            saveCreditCardUseCase,
            trackAnalyticsEventUseCase,

            new PaymentMethodUpdatedRefreshAction(paymentViewModelProvider.getValue()),
            new EditCardDismissedFromJourneyAction(bookingScreen)
        );
    }

    public static StatsStore provideStatsStore(StoreModule module) {
        // Each call returns a new StatsStoreImpl instance.
        return new StatsStoreImpl();
    }

    /**
     * Needs no view model store. All four navigation refs are built from the one sessionStore.
     */
    public static VoucherRepository provideVoucherRepository(
        CoreModule coreModule,
        Application application,
        HttpClient httpClient,
        TokenProvider tokenProvider,
        Logger logger,
        DeviceInfo deviceInfo,
        SessionStore sessionStore,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase
    ) {
        // The four sessionStore refs go in voucher, stats, voucher details, voucher list order,
        // between deviceInfo and the analytics use case.
        return new VoucherRepository(
                application,
                httpClient,
                tokenProvider,
                logger,
                deviceInfo,
                new GoToVoucherRef(sessionStore),
                new GoToStatsRef(sessionStore),
                new GoToVoucherDetailsRef(sessionStore),
                new GoToVoucherListRef(sessionStore),
                trackAnalyticsEventUseCase
        );
    }
}
