/*
 * Maps a payment method item to the down-arrow drawable when its cell has a click handler, and to
 * null otherwise. The view model is used to resolve the drawable resource.
 */
package pairing.finalization;

import android.graphics.drawable.Drawable;

import cells.PaymentMethodCellModel;
import com.belronex.klmtaxis.R;
import paymentmethods.PaymentMethodItemModel;
import viewmodel.ContextTextResolver;

public final class ArrowDrawableMapper implements androidx.arch.core.util.Function<Object, Object> {
   public final PairingFinalizationViewModelImpl viewModel;

   public ArrowDrawableMapper(PairingFinalizationViewModelImpl viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object apply(Object input) {
      // A non-null input of any other type throws ClassCastException.
      PaymentMethodItemModel item = (PaymentMethodItemModel) input;
      Drawable drawable = null;
      kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
      // A null item or a null cell model both leave onClick null.
      if (item == null) {
         onClick = null;
      } else {
         PaymentMethodCellModel cellModel = item.getCellModel();
         if (cellModel == null) {
            onClick = null;
         } else {
            onClick = cellModel.onClick;
         }
      }

      if (onClick != null) {
         drawable = ContextTextResolver.getDrawable(viewModel, R.drawable.ic_arrow_down);
      }

      // Stays null unless a click handler was found.
      return drawable;
   }
}
