/*
 * Injection hook EditCardFlowFragmentBase casts its component to for member injection.
 */
package app.payments.di;

import com.belronex.passengerapp.presentation.payments.EditCardFlowEditCardFragment;

public interface EditCardFlowInjector {
    void injectEditCardFragment(EditCardFlowEditCardFragment editCardFlowEditCardFragment);
}
