/*
 * Hosts the favourite editor: it gets its view model from the activity component, seeds it from
 * the navigation argument on first creation, and draws EditFavouriteScreen in Compose. The view
 * model's LiveData drive the confirmation and error dialogs, which the fragment holds as Compose
 * state that the screen reads and clears.
 */
package com.belronex.passengerapp.presentation.favourites.presentation.editfavourite

import com.belronex.passengerapp.presentation.payments.activityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ConfirmationDialog
import app.di.ErrorDialogEvent
import app.favourites.editfavourite.ClearNameAction
import app.favourites.editfavourite.DeleteFavouriteAction
import app.favourites.editfavourite.DeleteSelectedAction
import app.favourites.editfavourite.EditFavouriteFragmentArgs
import app.favourites.editfavourite.EditFavouriteViewModel
import app.favourites.editfavourite.ValidateNameAction
import com.belronex.klmtaxis.R
import models.CardDetailState
import models.CouponIcon
import models.ToolbarState
import theme.AppTheme

/** Hosts the edit screen of the favourite in its "favourite" argument: rename, save, delete after a confirmation. */
class EditFavouriteFragment : Fragment() {
    lateinit var viewModel: EditFavouriteViewModel

    /** The confirmation or the error that the screen shows over its content. */
    val dialog = mutableStateOf<ConfirmationDialog?>(null)
    val error = mutableStateOf<ErrorDialogEvent?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, activityComponent.editFavouriteViewModelFactory)[EditFavouriteViewModel::class.java]
        // The view model outlives a recreated fragment, so only a first creation sets it up;
        // running this again would rebuild the states already in place.
        if (viewModel.favourite == null) {
            // A copy, because DomainFavourite.name is a var, and a rename must not change the
            // argument's object.
            val favourite = EditFavouriteFragmentArgs.fromBundle(requireArguments()).favourite.copy()
            viewModel.favourite = favourite
            viewModel.nameState.value = CardDetailState(
                label = getString(R.string.edit_favourite_name),
                inputText = favourite.name,
                onInputChanged = { ValidateNameAction(viewModel)(it, null) },
                onClear = ClearNameAction(viewModel),
            )
            viewModel.toolbarState.value = ToolbarState(title = getString(R.string.edit_favourite_title), action = viewModel.buildSaveAction())
            viewModel.deleteButton.value = CouponIcon(title = getString(R.string.edit_favourite_delete), onClick = DeleteSelectedAction(viewModel))
            viewModel.refresh()
        }
    }

    /**
     * A ComposeView makes the fragment's view the screen itself; the screen reads the view model
     * and the dialogs from this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { AppTheme { EditFavouriteScreen(this@EditFavouriteFragment) } } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.deleteRequest.observe(viewLifecycleOwner) {
            // Each request is handled only once, so LiveData's redelivery to a new view does not
            // show the dialog again.
            it.getContentIfNotHandled() ?: return@observe
            dialog.value = ConfirmationDialog(
                getString(R.string.favourite_dialog_title_remove),
                getString(R.string.edit_favourite_delete_message),
                DeleteFavouriteAction(this),
            ) { dialog.value = null }
        }
        // An event that was already handled, or is not an ErrorDialogEvent, sets null and so hides
        // the error dialog.
        viewModel.errorState.observe(viewLifecycleOwner) { error.value = it.getContentIfNotHandled() as? ErrorDialogEvent }
    }
}
