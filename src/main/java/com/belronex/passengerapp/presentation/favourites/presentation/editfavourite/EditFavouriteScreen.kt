/*
 * Draws the favourite editor from the fragment's view model: the toolbar, the delete button and
 * the loading flag come from LiveData through observeAsState, so the screen recomposes when they
 * change. User actions go back as action objects built on the view model, and the two dialogs read
 * and clear the fragment's state.
 */
package com.belronex.passengerapp.presentation.favourites.presentation.editfavourite

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.favourites.editfavourite.AddressSelectedAction
import app.favourites.editfavourite.DismissAction
import com.belronex.klmtaxis.R
import theme.AppTypography
import theme.Dimens

/** The favourite's name (with its error), its address, save, delete, and the dialogs. */
@Composable
fun EditFavouriteScreen(fragment: EditFavouriteFragment) {
    val viewModel = fragment.viewModel
    val toolbar by viewModel.toolbarState.observeAsState()
    val delete by viewModel.deleteButton.observeAsState()
    // False until the first value arrives, so the spinner is hidden at first.
    val loading by viewModel.isLoading.observeAsState(false)
    // Read directly, not through observeAsState like the values above.
    val name = viewModel.nameState.value
    Column(Modifier.padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
        Row {
            TextButton(DismissAction(viewModel)) { Text(stringResource(R.string.edit_favourite_back)) }
            Text(toolbar?.title.orEmpty(), Modifier.weight(1f), style = AppTypography.titles.emphasized)
            // The save action shows only once the toolbar holds one, and is enabled as the action
            // says.
            toolbar?.action?.let { TextButton(it.onClick, enabled = it.isEnabled) { Text(it.text) } }
        }
        if (loading) CircularProgressIndicator()
        // The field shows an error while errorMessage is set, and a clear button only when onClear
        // is set.
        TextField(name.inputText, name.onInputChanged, label = { Text(name.label.orEmpty()) }, isError = name.errorMessage != null, trailingIcon = {
            name.onClear?.let { IconButton(it) { Icon(painterResource(R.drawable.ic_clear), stringResource(R.string.edit_favourite_clear)) } }
        })
        name.errorMessage?.let { Text(it) }
        Text(viewModel.favourite?.address?.description.orEmpty(), Modifier.clickable(onClick = AddressSelectedAction(viewModel)))
        delete?.let { Button(it.onClick) { Text(it.text) } }
    }
    // Confirm clears the dialog before it runs onConfirm, so the dialog goes whatever the action
    // does; dismissing uses the fragment's onDismiss, which clears it as well.
    fragment.dialog.value?.let { dialog ->
        AlertDialog(dialog.onDismiss, { TextButton({ fragment.dialog.value = null; dialog.onConfirm() }) { Text(stringResource(R.string.edit_favourite_delete)) } },
            dismissButton = { TextButton(dialog.onDismiss) { Text(stringResource(R.string.edit_favourite_cancel)) } },
            title = { Text(dialog.title) }, text = { Text(dialog.message) })
    }
    fragment.error.value?.let { error ->
        val close = { fragment.error.value = null }
        // Title and message are string resource ids; either may be absent and is then left out.
        AlertDialog(close, { TextButton(close) { Text(stringResource(R.string.generic_menu_ok)) } },
            title = { error.title?.let { Text(stringResource(it)) } }, text = { error.message?.let { Text(stringResource(it)) } })
    }
}
