/*
 * Handles a dismiss click by clearing the view model's payment summary and then calling its
 * dismiss callback.
 */
package pairing.finalization;

import android.view.View;

import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment;

public final class DismissClickListener implements View.OnClickListener {
   public final PairingFinalizationFragment fragment;

   public DismissClickListener(PairingFinalizationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PairingFinalizationViewModelImpl viewModel = fragment.getViewModel();
      // Posting null first clears any summary or inline error message posted there before the
      // dismissal runs.
      viewModel.paymentSummary.postValue(null);
      viewModel.onDismiss.invoke();
   }
}
