/*
 * Injection hook ManagePaymentMethodsAddCardFragmentBase casts its component to, to inject the
 * add-card fragment's members.
 */
package app.payments.di;

import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowAddCardFragment;

public interface ManagePaymentMethodsAddCardInjector {
    void injectManagePaymentMethodsAddCard(ManagePaymentMethodsFlowAddCardFragment managePaymentMethodsFlowAddCardFragment);
}
