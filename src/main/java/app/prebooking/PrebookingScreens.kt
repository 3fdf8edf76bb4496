/*
 * Two fragments draw Compose screens over pre-booking view models, and a shared composable lays
 * out the editing screen. The details fragment builds its view model lazily through a factory
 * scoped to itself and refreshes it on every resume. The editing fragment reads its view model
 * from activityComponent on each access and refreshes it once in onCreate. In onViewCreated it
 * turns one-shot dialog and error events into AlertDialogs. Summary and Action take nullable state
 * and draw nothing for null, so screens can pass LiveData values that have not emitted yet.
 */
package app.prebooking

import com.belronex.passengerapp.presentation.payments.activityComponent
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belronex.core.presentation.DestinationFieldType
import com.belronex.core.presentation.PickupFieldType
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.common.SummaryState
import models.CouponIcon
import theme.AppTheme
import theme.AppTypography
import theme.Dimens


/** The pre-booking's summary (also the confirmation of one just made): edit, add to the calendar, close. */
class PrebookingDetailsFragment : Fragment() {
    /**
     * Created on first access, which is in onResume or the content lambda; the provider keeps it
     * in this fragment's ViewModelStore, so it survives configuration changes.
     */
    val viewModel by lazy { ViewModelProvider(this, activityComponent.prebookingDetailsViewModelFactory)[EditPrebookingDetailsViewModel::class.java] }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from editing or the calendar shows current data.
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                AppTheme {
                    val viewModel = viewModel
                    Column(Modifier.padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
                        // With no initial value, observeAsState yields null until the LiveData
                        // emits, and Summary and Action then draw nothing.
                        Summary(viewModel.summaryState.observeAsState().value)
                        viewModel.calendarState.observeAsState().value?.let { Text(it) }
                        Action(viewModel.editButtonState.observeAsState().value)
                        Action(viewModel.calendarButtonState.observeAsState().value)
                        TextButton(viewModel::requestDismiss) { Text(stringResource(R.string.prebooking_close)) }
                    }
                }
            }
        }
}

/** The pre-booking's editing: journey (with the address search), time, flight, cancel. */
class EditPrebookingFragment : Fragment() {
    /**
     * A getter rather than a stored value: each access reads activityComponent again.
     */
    val viewModel get() = activityComponent.editPrebookingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not each time the view is recreated.
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { AppTheme { EditPrebookingScreen(viewModel) } } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed; if
        // getContentIfNotHandled returns null, no dialog is built.
        viewModel.dialogState.observe(viewLifecycleOwner) { event ->
            val dialog = event?.getContentIfNotHandled() ?: return@observe
            // OK calls onConfirm and Cancel calls onDismiss; closing the dialog with back or by
            // touching outside calls neither.
            AlertDialog.Builder(requireContext()).setTitle(dialog.title).setMessage(dialog.message)
                .setPositiveButton(android.R.string.ok) { _, _ -> dialog.onConfirm() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> dialog.onDismiss() }.show()
        }
        viewModel.errorState.observe(viewLifecycleOwner) {
            // The error content is not used; any non-null content shows the same generic message.
            if (it.getContentIfNotHandled() != null) AlertDialog.Builder(requireContext()).setMessage(R.string.generic_error_message).show()
        }
    }
}

@Composable
fun EditPrebookingScreen(viewModel: EditPrebookingViewModel) {
    // The empty-list initial values let the first composition draw no fields or suggestions before
    // the LiveData emits.
    val fields by viewModel.fields.observeAsState(emptyList())
    val focused by viewModel.focusedField.observeAsState()
    val suggestions by viewModel.suggestions.observeAsState(emptyList())
    Column(Modifier.verticalScroll(rememberScrollState()).padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
        Summary(viewModel.summaryState.observeAsState().value)
        Text(stringResource(R.string.prebooking_change_time), Modifier.clickable(onClick = RequestEditDateRef(viewModel)))
        fields.forEach { field ->
            val onClick = when (field.field) {
                PickupFieldType -> RequestEditPickupRef(viewModel)
                DestinationFieldType -> RequestEditDestinationRef(viewModel)
                else -> ({ viewModel.editStopAction(field.field) })
            }
            Row {
                Column(Modifier.weight(1f).clickable(onClick = onClick)) {
                    Text(field.label, style = AppTypography.caption)
                    Text(field.value)
                }
                // Only fields with an onRemove get a remove button.
                field.onRemove?.let { TextButton(it) { Text(stringResource(R.string.address_remove_stop)) } }
            }
        }
        // With pickup, destination and three stops the size is 5, so the add-stop button is
        // hidden.
        if (fields.size < 5) Action(viewModel.addStopButton)
        if (focused != null) {
            // Keyed on focused, so the typed term resets to empty whenever another field takes
            // focus.
            var term by remember(focused) { mutableStateOf("") }
            // Every keystroke stores the term and calls search with the whole text.
            TextField(term, {
                term = it
                viewModel.search(it)
            }, label = { Text(stringResource(R.string.address_search)) })
            // Suggestions without an id are not listed; tapping one passes its id to
            // SelectAddressAction.
            suggestions.forEach { address -> address.id?.let { Text(address.description, Modifier.clickable(onClick = SelectAddressAction(viewModel, it))) } }
        }
        Text(stringResource(R.string.prebooking_flight), Modifier.clickable(onClick = RequestEditFlightInfoRef(viewModel)))
        if (viewModel.progressState.observeAsState(false).value) Text(stringResource(R.string.prebooking_cancelling))
        Action(viewModel.cancelButton)
    }
}

@Composable
private fun Summary(summary: SummaryState?) = summary?.let {
    Text("${it.date} ${it.time}", style = AppTypography.titles.emphasized)
    // Pickup, stops and destination in order, for example "A → B → C".
    Text((listOf(it.pickup) + it.stops + it.destination).joinToString(" → "))
    it.flight?.let { flight -> Text(flight) }
    it.price?.let { price -> Text(price) }
}

@Composable
private fun Action(button: CouponIcon?) = button?.let { Button(it.onClick, enabled = it.isEnabled) { Text(it.text) } }
