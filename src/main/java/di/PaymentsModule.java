/*
 * Offers two providers that each return a new AddCardViewModel built from the same nine shared
 * dependencies. They differ only in their pair of callbacks: one pair is built over a form data
 * source and the other over a payments data source. The data source argument is consumed by those
 * callbacks and never handed to the view model itself.
 */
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
import redirect.RedirectHandler;
import app.payments.addcard.AddCardViewModel;
import datasource.FormDataSource;
import datasource.PaymentsDataSource;
import locale.GetLocaleListUseCase;
import repository.PaymentMethodRepository;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import savecard.SaveCreditCardUseCase;
import app.validation.PaymentCardValidator;

public final class PaymentsModule implements fv.d_2 {

    /**
     * Builds the add-card view model whose callbacks are created from the FormDataSource.
     */
    public static AddCardViewModel providePaymentsViewModel(
            ViewModelModule module,
            Application application,
            PaymentMethodRepository paymentMethodRepository,
            SaveCreditCardUseCase saveCreditCardUseCase,
            RedirectHandler redirectHandler,
            GetCreditCardBrandUseCase getCreditCardBrandUseCase,
            GetLocaleListUseCase getLocaleListUseCase,
            PaymentCardValidator paymentCardValidator,
            GetLocalePostalCodeDescriptorUseCase postalCodeDescriptorUseCase,
            TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
            FormDataSource formDataSource) {
        Objects.requireNonNull(module);
        // Arguments pass through in parameter order, with the primary callback before the
        // secondary one; both wrap the same form data source instance.
        return new AddCardViewModel(
                application,
                paymentMethodRepository,
                saveCreditCardUseCase,
                redirectHandler,
                getCreditCardBrandUseCase,
                getLocaleListUseCase,
                paymentCardValidator,
                postalCodeDescriptorUseCase,
                trackAnalyticsEventUseCase,
                new PaymentsPrimaryCallback(formDataSource),
                new PaymentsSecondaryCallback(formDataSource));
    }

    /**
     * Takes the same dependencies and returns the same type as the provider above; only the
     * callbacks change, and here they wrap the settings PaymentsDataSource. Changing the shared
     * arguments in one provider but not the other makes the two variants diverge.
     */
    public static AddCardViewModel providePaymentsSettingsViewModel(
            ViewModelModule module,
            Application application,
            PaymentMethodRepository paymentMethodRepository,
            SaveCreditCardUseCase saveCreditCardUseCase,
            RedirectHandler redirectHandler,
            GetCreditCardBrandUseCase getCreditCardBrandUseCase,
            GetLocaleListUseCase getLocaleListUseCase,
            PaymentCardValidator paymentCardValidator,
            GetLocalePostalCodeDescriptorUseCase postalCodeDescriptorUseCase,
            TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
            PaymentsDataSource settingsDataSource) {
        // A null module throws NullPointerException before any object is built.
        Objects.requireNonNull(module);
        // Keeps the same argument order as the form variant, so the two differ only in their
        // callbacks.
        return new AddCardViewModel(
                application,
                paymentMethodRepository,
                saveCreditCardUseCase,
                redirectHandler,
                getCreditCardBrandUseCase,
                getLocaleListUseCase,
                paymentCardValidator,
                postalCodeDescriptorUseCase,
                trackAnalyticsEventUseCase,
                new PaymentsSettingsPrimaryCallback(settingsDataSource),
                new PaymentsSettingsSecondaryCallback(settingsDataSource));
    }
}
