/*
 * Injection hook ManagePaymentMethodsEditCardFragmentBase casts its component to, to inject the
 * edit-card fragment's members.
 */
package app.payments.di;

import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowEditCardFragment;

public interface ManagePaymentMethodsEditCardInjector {
    void injectManagePaymentMethodsEditCard(ManagePaymentMethodsFlowEditCardFragment managePaymentMethodsFlowEditCardFragment);
}
