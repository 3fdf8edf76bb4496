/*
 * Provides the card form view model and the string validator. The view model is built from the
 * card brand, locale, validation, postal code, fetch, save, remove and analytics use cases, plus
 * two callbacks over a form cache. The validator is a shared singleton.
 */
package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import callbacks.CardFormPrimaryCallback;
import callbacks.CardFormSecondaryCallback;
import cardbrand.GetCreditCardBrandUseCase;
import cards.CardFormViewModel;
import datasource.FormCache;
import fetchcard.FetchCreditCardUseCase;
import locale.GetLocaleListUseCase;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import paymentmethod.RemoveCardUseCase;
import savecard.SaveCreditCardUseCase;
import app.validation.NotBlankValidator;
import app.validation.PaymentCardValidator;
import app.validation.StringValidator;

public final class ValidationModule implements fv.d_2 {

    /**
     * The form cache reaches the view model only through the two callbacks built below. Only the
     * module is checked for null; the remaining arguments go straight to the constructor.
     */
    public static CardFormViewModel provideCardFormViewModel(ViewModelModule module,
                                                               Application application,
                                                               SaveCreditCardUseCase saveCreditCardUseCase,
                                                               GetCreditCardBrandUseCase getCreditCardBrandUseCase,
                                                               GetLocaleListUseCase getLocaleListUseCase,
                                                               PaymentCardValidator paymentCardValidator,
                                                               GetLocalePostalCodeDescriptorUseCase postalCodeDescriptorUseCase,
                                                               RemoveCardUseCase removeCardUseCase,
                                                               TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
                                               FetchCreditCardUseCase fetchCreditCardUseCase,
                                               FormCache formCache) {
        Objects.requireNonNull(module);
        // Both callbacks are built around the same form cache instance.
        CardFormPrimaryCallback primaryCallback = new CardFormPrimaryCallback(formCache);
        CardFormSecondaryCallback secondaryCallback = new CardFormSecondaryCallback(formCache);
        // The constructor order differs from the parameter order: fetch comes before save, remove
        // follows analytics, and the two callbacks go last, primary then secondary.
        return new CardFormViewModel(application,
                getCreditCardBrandUseCase,
                getLocaleListUseCase,
                paymentCardValidator,
                postalCodeDescriptorUseCase,
                fetchCreditCardUseCase,
                saveCreditCardUseCase,
                trackAnalyticsEventUseCase,
                removeCardUseCase,
                primaryCallback,
                secondaryCallback);
    }

    /**
     * Returns the not-blank validator. The module is only null-checked.
     */
    public static StringValidator provideStringValidator(SupportModule module) {
        Objects.requireNonNull(module);
        // Every call returns the same INSTANCE, so all consumers share one validator object
        // instead of getting a new one.
        return NotBlankValidator.INSTANCE;
    }
}
