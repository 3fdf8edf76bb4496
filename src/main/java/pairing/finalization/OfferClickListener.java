/*
 * Tracks an offer action, then sends the booking request only when the view model has an address.
 * Without an address, it posts an inline error message to the payment summary instead.
 */
package pairing.finalization;

import android.view.View;

import actions.OfferAction;
import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment;
import com.belronex.klmtaxis.R;
import message.ErrorMessage;
import viewmodel.ContextTextResolver;
import viewmodel.ViewModelAnalytics;

public final class OfferClickListener implements View.OnClickListener {
   public final PairingFinalizationFragment fragment;

   public OfferClickListener(PairingFinalizationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PairingFinalizationViewModelImpl viewModel = fragment.getViewModel();
      // Tracking happens before the address check, so every tap is recorded, including taps that
      // fail.
      ViewModelAnalytics.trackAction(viewModel, viewModel.analytics, OfferAction.INSTANCE);
      // Any non-null address value counts as present; its content is not checked.
      boolean hasAddress = viewModel.addressText.getValue() != null;

      ErrorMessage errorMessage;
      if (hasAddress) {
         errorMessage = null;
      } else {
         errorMessage = new ErrorMessage(ContextTextResolver.getString(viewModel, R.string.pair_pay_offer_inline_error_message));
      }

      // With an address, null is posted to clear an earlier inline error before the request is
      // sent.
      viewModel.paymentSummary.postValue(errorMessage);
      if (hasAddress) {
         viewModel.sendBookingRequest();
      }

   }
}
