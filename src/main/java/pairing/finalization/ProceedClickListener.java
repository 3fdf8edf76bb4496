/*
 * Forwards a click on the bound view to the fragment's view model as a back action; the view model
 * is read fresh on each click.
 */
package pairing.finalization;

import android.view.View;

import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment;

public final class ProceedClickListener implements View.OnClickListener {
   public final PairingFinalizationFragment fragment;

   public ProceedClickListener(PairingFinalizationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      fragment.getViewModel().onBack();
   }
}
