package di;

import android.app.Application;

import java.util.Objects;

import analytics.TrackAnalyticsEventUseCase;
import callbacks.PaymentMethodsPrimaryCallback;
import callbacks.PaymentMethodsSecondaryCallback;
import callbacks.PaymentMethodsTertiaryCallback;
import datasource.PaymentsDataSource;
import app.payment.SetPaymentMethodUseCase;
import paymentmethods.PaymentMethodsViewModel;
import payments.PaymentsApi;
import profile.ProfileApi;
import user.UserRepository;

public final class PaymentMethodsModule implements fv.d_2 {

    /**
     * Builds a new view model per call. The module is only null-checked.
     */
    public static PaymentMethodsViewModel providePaymentMethodsViewModel(
            ViewModelModule module,
            Application application,
            PaymentsDataSource paymentsDataSource,
            ProfileApi profileApi,
            SetPaymentMethodUseCase setPaymentMethodUseCase,
            PaymentsApi paymentsApi,
            UserRepository userRepository,
            TrackAnalyticsEventUseCase trackAnalyticsEventUseCase) {
        Objects.requireNonNull(module);
        // The analytics use case goes second, unlike the parameter list. paymentsDataSource is
        // never passed directly, only wrapped in three separate callbacks.
        return new PaymentMethodsViewModel(
                application,
                trackAnalyticsEventUseCase,
                profileApi,
                setPaymentMethodUseCase,
                paymentsApi,
                userRepository,
                new PaymentMethodsPrimaryCallback(paymentsDataSource),
                new PaymentMethodsSecondaryCallback(paymentsDataSource),
                new PaymentMethodsTertiaryCallback(paymentsDataSource));
    }
}
