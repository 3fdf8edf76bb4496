/*
 * Assembles the payment view model from the repository and the set-method use case. It also
 * receives callbacks that wrap the payments data source and the settings screen.
 */
package di;

import android.app.Application;

import java.util.Objects;

import modules.ViewModelModule;

import analytics.TrackAnalyticsEventUseCase;
import callbacks.PaymentMethodsPrimaryCallback;
import callbacks.PaymentMethodsSecondaryCallback;
import callbacks.PaymentMethodsTertiaryCallback;
import datasource.PaymentsDataSource;
import app.payment.SetPaymentMethodUseCase;
import app.payment2.PaymentViewModel;
import app.intents.SettingsScreen;
import app.booking.bridge.GoToCreditCardActionsReference;
import repository.PaymentMethodRepository;

public final class PaymentMethodsModule implements fv.d_2 {

    public static PaymentViewModel providePaymentMethodsViewModel(
            ViewModelModule module,
            Application application,
            PaymentsDataSource paymentsDataSource,
            PaymentMethodRepository paymentMethodRepository,
            SetPaymentMethodUseCase setPaymentMethodUseCase,
            SettingsScreen settingsScreen,
            TrackAnalyticsEventUseCase trackAnalyticsEventUseCase) {
        Objects.requireNonNull(module);
        // The repository fills two constructor slots, and analytics is passed second although it
        // is the last parameter. The three callbacks each wrap the same data source instance. The
        // continuation lambda ignores its argument and returns true every time it is called.
        return new PaymentViewModel(
                application,
                trackAnalyticsEventUseCase,
                paymentMethodRepository,
                setPaymentMethodUseCase,
                paymentMethodRepository,
                new PaymentMethodsPrimaryCallback(paymentsDataSource),
                new PaymentMethodsSecondaryCallback(paymentsDataSource),
                new PaymentMethodsTertiaryCallback(paymentsDataSource),
                continuation -> true,
                new GoToCreditCardActionsReference(settingsScreen));
    }
}
