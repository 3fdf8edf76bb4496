/*
 * Injection hook AddCardFlowFragmentBase casts its component to for member injection.
 */
package app.payments.di;

import com.belronex.passengerapp.presentation.payments.AddCardFlowAddCardFragment;

public interface AddCardFlowInjector {
    void injectAddCardFragment(AddCardFlowAddCardFragment addCardFlowAddCardFragment);
}
