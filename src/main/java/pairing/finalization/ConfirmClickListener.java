/*
 * On a click of the bound view, opens the confirmation dialog through the owning fragment's view
 * model.
 */
package pairing.finalization;

import android.view.View;

import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment;

public final class ConfirmClickListener implements View.OnClickListener {
   public final PairingFinalizationFragment fragment;

   public ConfirmClickListener(PairingFinalizationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // The view model is looked up on each click rather than held here.
      fragment.getViewModel().showConfirmDialog();
   }
}
