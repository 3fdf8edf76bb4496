/*
 * Hosts a dialog drawn by Compose from a DialogViewModel subtype. The view is built first, then
 * content is loaded into the view model, and cancelling the dialog ends in the view model's
 * dismiss request.
 */
package app.composedialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.banner.cells.DialogScreen
import app.di.BaseDialogFragment
import java.util.Objects

abstract class ComposeDialogFragment<T : DialogViewModel>(viewModelClass: Class<T>) :
    BaseDialogFragment<T>(viewModelClass) {

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after onCreateView, so the values are posted once the Compose screen exists.
        getViewModel().loadContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The parent's view is built and then discarded, because the ComposeView below takes its
        // place.
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            setContent {
                DialogScreen(getViewModel())
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        getViewModel().requestDismiss()
    }

    override fun onResume() {
        super.onResume()
        // The view model must be available once the dialog is resumed
        Objects.requireNonNull(getViewModel())
    }
}
