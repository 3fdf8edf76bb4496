/*
 * Supplies an edit-card view model and an invoice repository. The view model takes use cases for
 * card brand, locale, validation, postal code, fetching and saving. It also takes an action
 * holding an offer view model, resolved on the spot from the current activity's store, and a
 * dismissal action over the booking screen. The repository takes a validator, an invoice store, a
 * mapper and three navigation objects: one over the booking navigator and two over the session
 * store.
 */
package app.di2;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.booking.bridge.EditCardDismissedAction;
import app.booking.bridge.GoToCodeValidationAction;
import bridge.GoToInvoiceDetailsRef;
import bridge.GoToInvoiceListRef;
import app.booking.bridge.PaymentMethodUpdatedAction;
import app.booking.bridge.PaymentMethodViewModelFactory;
import app.booking.bridge.CoreModule;
import app.booking.bridge.ServiceModule;
import app.di.ViewModelFactory;
import app.intents.BookingScreen;
import app.offer.OfferViewModelImpl;
import app.validation.PaymentCardValidator;
import app.validation.StringValidator;

import app.activity.ActivityHolder;
import kotlin.LazyKt;
import analytics.TrackAnalyticsEventUseCase;
import inject.DependencyFactory;
import fetchcard.FetchCreditCardUseCase;
import locale.GetLocaleListUseCase;
import kotlin.Lazy;
import cardbrand.GetCreditCardBrandUseCase;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import invoicestore.InvoiceStore;
import mapping.InvoiceMapper;
import session.SessionStore;
import app.booking.navigation.BookingNavigator;
import invoices.InvoiceRepository;
import app.paymentcard.EditCardViewModel;
import savecard.SaveCreditCardUseCase;

public final class InvoiceModule implements DependencyFactory {

    /**
     * saveCreditCardUseCase is the first use case parameter but is passed seventh, after
     * fetchCreditCardUseCase. The analytics use case follows it.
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
        // getActivity() may return null. The store is read only when an activity is present.
        ComponentActivity activity = activityHolder.getActivity();
        ViewModelStore vmStore = activity != null ? activity.getViewModelStore() : null;

        // PaymentMethodViewModelFactory is the Lazy's initializer and must yield an
        // OfferViewModelImpl to match the Lazy's type.
        Lazy<OfferViewModelImpl> offerViewModelProvider = LazyKt.lazy(
            new PaymentMethodViewModelFactory(vmStore, viewModelFactory)
        );
        // offerViewModelProvider.getValue() runs while the argument list is evaluated. The store
        // lookup therefore happens now, and PaymentMethodUpdatedAction holds the resolved
        // instance.
        return new EditCardViewModel(
            application,
            getCreditCardBrandUseCase,
            getLocaleListUseCase,
            creditCardValidator,
            getLocalePostalCodeDescriptorUseCase,
            fetchCreditCardUseCase,
            saveCreditCardUseCase,
            trackAnalyticsEventUseCase,

            new PaymentMethodUpdatedAction(offerViewModelProvider.getValue()),
            new EditCardDismissedAction(bookingScreen)
        );
    }

    /**
     * The three navigation refs (code validation through the navigator) come after the analytics use case.
     */
    public static InvoiceRepository provideInvoiceRepository(
        CoreModule coreModule,
        Application application,
        StringValidator stringValidator,
        InvoiceStore invoiceStore,
        InvoiceMapper mapper,
        TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
        SessionStore sessionStore,
        BookingNavigator bookingNavigator
    ) {
        // GoToInvoiceListRef and GoToInvoiceDetailsRef are built from sessionStore. Only
        // GoToCodeValidationAction uses bookingNavigator.
        return new InvoiceRepository(
                application,
                stringValidator,
                invoiceStore,
                mapper,
                trackAnalyticsEventUseCase,
                new GoToCodeValidationAction(bookingNavigator),
                new GoToInvoiceListRef(sessionStore),
                new GoToInvoiceDetailsRef(sessionStore)
        );
    }
}
