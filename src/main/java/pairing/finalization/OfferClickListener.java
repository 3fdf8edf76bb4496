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
      PairingFinalizationFragment fragment = this.fragment;
      int marker = PairingFinalizationFragment.INIT_MARKER;
      PairingFinalizationViewModelImpl viewModel = (PairingFinalizationViewModelImpl) fragment.getViewModel();
      // Tracked on every click, including clicks that are then blocked.
      ViewModelAnalytics.trackAction(viewModel, viewModel.analytics, OfferAction.INSTANCE);
      int hasAddress;
      // Only a null address blocks. An empty text still counts as present.
      if (viewModel.addressText.getValue() != null) {
         hasAddress = 1;
      } else {
         hasAddress = 0;
      }

      ErrorMessage errorMessage;
      if (hasAddress == 1) {
         errorMessage = null;
      } else {
         errorMessage = new ErrorMessage(ContextTextResolver.getString(viewModel, R.string.pair_pay_offer_inline_error_message));
      }

      // Posting null clears any earlier inline error. Without an address the error is shown
      // instead.
      viewModel.paymentSummary.postValue(errorMessage);
      // The booking request is sent only when an address exists.
      if (hasAddress != 0) {
         viewModel.sendBookingRequest();
      }

   }
}
