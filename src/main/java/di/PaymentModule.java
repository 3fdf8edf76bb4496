/*
 * Provides the form view model and the postal code descriptor use case; the view model gets its
 * resource provider wrapped in a FormCallback.
 */
package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import app.currency.AmountInputFilter;
import analytics.TrackAnalyticsEventUseCase;
import booking.FormViewModel;
import bookingresources.BookingResourceProvider;
import callbacks.FormCallback;
import network.ApiService;
import postalcode.GetLocalePostalCodeDescriptorUseCase;
import postalcode.GetLocalePostalCodeDescriptorUseCaseImpl;
import remote.RemoteApi;
import app.validation.AmountLimits;

public final class PaymentModule implements fv.d_2 {

    /**
     * The two AmountInputFilter parameters and the two RemoteApi parameters share types, so the
     * compiler cannot catch a swap. They pass through in the order they arrive: the cents filter
     * before the whole filter, and the card API before the wallet API.
     */
    public static FormViewModel provideFormViewModel(
            ViewModelModule module,
            Application application,
            ApiService paymentApi,
            RemoteApi cardApi,
            RemoteApi walletApi,
            AmountInputFilter amountInputFilterCents,
            AmountInputFilter amountInputFilterWhole,
            AmountLimits amountLimits,
            TrackAnalyticsEventUseCase trackAnalyticsEventUseCase,
            BookingResourceProvider resourceProvider) {
        Objects.requireNonNull(module);
        return new FormViewModel(
                application,
                paymentApi,
                cardApi,
                walletApi,
                amountInputFilterCents,
                amountInputFilterWhole,
                amountLimits,
                trackAnalyticsEventUseCase,
                new FormCallback(resourceProvider));
    }

    /**
     * Returns a new descriptor implementation built without arguments; the module is only
     * null-checked.
     */
    public static GetLocalePostalCodeDescriptorUseCase providePostalCodeDescriptorUseCase(CardUseCaseModule module) {
        Objects.requireNonNull(module);
        return new GetLocalePostalCodeDescriptorUseCaseImpl();
    }
}
