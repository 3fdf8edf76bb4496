/*
 * Shows the payment-method list as a dialog whose only content is a Compose tree built from the
 * view model that a subclass provides. Lifecycle callbacks drive that view model: each resume
 * reloads the list, and cancelling the dialog ends the flow the same way back does.
 */
package paymentmethods

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import app.di.BaseDialogFragment

import ui.PaymentMethodListContent

abstract class PaymentMethodListDialog<T : PaymentMethodListViewModel>(viewModelClass: Class<T>) :
    BaseDialogFragment<T>(viewModelClass) {

    override fun getTheme(): Int = themeResId()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onFinished()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called only for the base class's setup; the view it returns is discarded in favour of
        // the ComposeView below.
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            setContent {
                PaymentMethodListContent(viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
