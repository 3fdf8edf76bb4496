package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import callbacks.PaymentsPrimaryCallback;
import callbacks.PaymentsSecondaryCallback;
import callbacks.PaymentsSettingsPrimaryCallback;
import callbacks.PaymentsSettingsSecondaryCallback;
import cardbrand.GetCreditCardBrandUseCase;
import cardfactory.CreditCardFactory;
import cards.PaymentsSettingsViewModel;
import cards.PaymentsViewModel;
import datasource.FormDataSource;
import datasource.PaymentsDataSource;
import locale.GetLocaleListUseCase;
import paymentsapi.CardPaymentsApi;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import savecard.SaveCreditCardUseCase;
import app.validation.PaymentCardValidator;

public final class PaymentsModule implements fv.d_2 {

    /**
     * Builds a new PaymentsViewModel per call. Its callbacks wrap a FormDataSource, unlike the
     * settings view model below.
     */
    public static PaymentsViewModel providePaymentsViewModel(
            ViewModelModule module,
            Application application,
            CardPaymentsApi paymentsApi,
            SaveCreditCardUseCase saveCreditCardUseCase,
            CreditCardFactory creditCardFactory,
            GetCreditCardBrandUseCase getCreditCardBrandUseCase,
            GetLocaleListUseCase getLocaleListUseCase,
            PaymentCardValidator paymentCardValidator,
            GetLocalePostalCodeDescriptorUseCase postalCodeDescriptorUseCase,
            TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
            FormDataSource formDataSource) {
        Objects.requireNonNull(module);
        // Arguments keep parameter order. Both callbacks are fresh instances sharing
        // formDataSource, and the data source itself is not passed.
        return new PaymentsViewModel(
                application,
                paymentsApi,
                saveCreditCardUseCase,
                creditCardFactory,
                getCreditCardBrandUseCase,
                getLocaleListUseCase,
                paymentCardValidator,
                postalCodeDescriptorUseCase,
                trackAnalyticsEventUseCase,
                new PaymentsPrimaryCallback(formDataSource),
                new PaymentsSecondaryCallback(formDataSource));
    }

    /**
     * Takes the same dependencies as providePaymentsViewModel. Only the data source differs: a
     * PaymentsDataSource.
     */
    public static PaymentsSettingsViewModel providePaymentsSettingsViewModel(
            ViewModelModule module,
            Application application,
            CardPaymentsApi paymentsApi,
            SaveCreditCardUseCase saveCreditCardUseCase,
            CreditCardFactory creditCardFactory,
            GetCreditCardBrandUseCase getCreditCardBrandUseCase,
            GetLocaleListUseCase getLocaleListUseCase,
            PaymentCardValidator paymentCardValidator,
            GetLocalePostalCodeDescriptorUseCase postalCodeDescriptorUseCase,
            TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
            PaymentsDataSource settingsDataSource) {
        Objects.requireNonNull(module);
        // Same argument order as above, with the settings callbacks wrapping settingsDataSource.
        return new PaymentsSettingsViewModel(
                application,
                paymentsApi,
                saveCreditCardUseCase,
                creditCardFactory,
                getCreditCardBrandUseCase,
                getLocaleListUseCase,
                paymentCardValidator,
                postalCodeDescriptorUseCase,
                trackAnalyticsEventUseCase,
                new PaymentsSettingsPrimaryCallback(settingsDataSource),
                new PaymentsSettingsSecondaryCallback(settingsDataSource));
    }
}
