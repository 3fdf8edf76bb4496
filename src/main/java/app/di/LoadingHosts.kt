/*
 * Gives three host kinds the same setup. In onCreate each host creates its LoadingDialog, then
 * observes its view model's dialogEvent with an observer of kind 0, with the host as lifecycle
 * owner. The listener classes send every answer to the dialog to clearErrorState.
 */
package app.di

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import base.BaseViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dialogs.LoadingDialog

/**
 * Bases of the screens (a bottom sheet, an activity, a fragment) that show their view model's
 * dialog events (dialogEvent: DialogEvent titles and messages) in a loading dialog.
 */
abstract class LoadingSheet : BottomSheetDialogFragment() {
    /**
     * Set in onCreate; because it is lateinit, reading it earlier throws.
     */
    lateinit var loadingDialog: LoadingDialog
    abstract val viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = LoadingDialog(requireContext())
        // The dialog is created before observing, so it exists by the time the observer receives
        // an event.
        viewModel.dialogEvent.observe(this, LoadingSheetObserver(this, 0))
    }
}

abstract class LoadingScreen : FragmentActivity() {
    lateinit var loadingDialog: LoadingDialog
    abstract val viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = LoadingDialog(this)
        // The activity is the target that LoadingScreenObserver casts to LoadingScreen.
        viewModel.dialogEvent.observe(this, LoadingScreenObserver(this, 0))
    }
}

abstract class LoadingFragment : Fragment() {
    lateinit var loadingDialog: LoadingDialog
    abstract val viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = LoadingDialog(requireContext())
        // The owner is the fragment, not its view lifecycle, so events arrive while the fragment
        // is started, until it is destroyed.
        viewModel.dialogEvent.observe(this, SheetStateObserver(this, 0))
    }
}

/** Any answer to the dialog clears the view model's error state. */
open class LoadingDialogListener(private val viewModel: BaseViewModel) : DialogActions {
    /**
     * Confirm, cancel and dismiss all clear the same state, so how the dialog was closed makes no
     * difference.
     */
    override fun onConfirm() = viewModel.clearErrorState()

    override fun onCancel() = viewModel.clearErrorState()

    override fun onDismiss() = viewModel.clearErrorState()
}

/**
 * The three subclasses add no behaviour; each names the listener after its host.
 */
class LoadingSheetDialogListener(viewModel: BaseViewModel) : LoadingDialogListener(viewModel)

class LoadingScreenDialogListener(viewModel: BaseViewModel) : LoadingDialogListener(viewModel)

class LoadingFragmentDialogListener(viewModel: BaseViewModel) : LoadingDialogListener(viewModel)
