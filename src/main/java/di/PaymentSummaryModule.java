/*
 * Wires the payment summary view model from the card brand, locale, validation, postal code,
 * fetch, save and analytics use cases. It also receives two callbacks over the payments data
 * source, created fresh on each call.
 */
package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import callbacks.PaymentSummaryPrimaryCallback;
import callbacks.PaymentSummarySecondaryCallback;
import cardbrand.GetCreditCardBrandUseCase;
import cards.PaymentSummaryViewModel;
import datasource.PaymentsDataSource;
import fetchcard.FetchCreditCardUseCase;
import locale.GetLocaleListUseCase;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import savecard.SaveCreditCardUseCase;
import app.validation.PaymentCardValidator;

public final class PaymentSummaryModule implements fv.d_2 {

    /**
     * The data source is never passed to the view model directly; it reaches the view model only
     * through the two callbacks built below. Only the module is checked for null, and every other
     * argument goes straight to the constructor.
     */
    public static PaymentSummaryViewModel providePaymentSummaryViewModel(ViewModelModule module,
                                              Application application,
                                              SaveCreditCardUseCase saveCreditCardUseCase,
                                              GetCreditCardBrandUseCase getCreditCardBrandUseCase,
                                              GetLocaleListUseCase getLocaleListUseCase,
                                              PaymentCardValidator paymentCardValidator,
                                              GetLocalePostalCodeDescriptorUseCase postalCodeDescriptorUseCase,
                                              TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
                                              FetchCreditCardUseCase fetchCreditCardUseCase,
                                              PaymentsDataSource paymentsDataSource) {
        Objects.requireNonNull(module);
        // Both callbacks are built from the same data source instance.
        PaymentSummaryPrimaryCallback primaryCallback = new PaymentSummaryPrimaryCallback(paymentsDataSource);
        PaymentSummarySecondaryCallback secondaryCallback = new PaymentSummarySecondaryCallback(paymentsDataSource);
        // The constructor order differs from the parameter order. The secondary callback sits
        // between the fetch and save use cases, and the primary callback goes last, after the
        // analytics use case. Keep these positions when the constructor changes.
        return new PaymentSummaryViewModel(application,
                getCreditCardBrandUseCase,
                getLocaleListUseCase,
                paymentCardValidator,
                postalCodeDescriptorUseCase,
                fetchCreditCardUseCase,
                secondaryCallback,
                saveCreditCardUseCase,
                trackAnalyticsEventUseCase,
                primaryCallback);
    }
}
