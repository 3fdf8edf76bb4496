package app.injection.screens;

import androidx.lifecycle.Observer;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity;
import com.stripe.android.paymentsheet.PaymentSheetActivity;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;
import com.stripe.android.stripe3ds2.views.ChallengeActivity;
import com.stripe.android.view.AddPaymentMethodActivityStarter;
import com.stripe.android.view.PaymentMethodsActivity;

/**
 * One Observer whose handler is chosen by kind. The target and each emitted value must have the
 * types that kind's branch casts to, or onChanged throws ClassCastException.
 */
public final class ActivityResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public ActivityResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            // Any kind other than 0 to 3 lands here, so an unknown kind is handled as a
            // payment-methods result rather than rejected.
            default:
                PaymentMethodsActivity.f((androidx.activity.result.d_2) this.target, (AddPaymentMethodActivityStarter.Args) value);
                return;
            case 3:
                ChallengeActivity.i((ChallengeActivity) this.target, (ChallengeResult) value);
                return;
            case 2:
                PaymentSheetActivity.t((PaymentSheetActivity) this.target, (BaseSheetViewModel.Event) value);
                return;
            case 1:
                GooglePayPaymentMethodLauncherActivity.f((GooglePayPaymentMethodLauncherActivity) this.target, (GooglePayPaymentMethodLauncher.Result) value);
                return;
            case 0:
                // Kind 0 ignores the emitted value and only notifies the handler.
                StateChangeHandler handler = (StateChangeHandler) this.target;
                handler.onStateChanged();
                return;
        }
    }
}
