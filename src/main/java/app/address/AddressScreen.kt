/*
 * Draws the address screen from the view model's state. It collects the toolbar, journey,
 * suggestions, favourites and recents as Compose state and keeps the focused field and search text
 * locally. Every tap goes back to the view model. Tapping a field refocuses it and clears the
 * text, and typing stores the term and refreshes the suggestions. The search area with its
 * favourites and recents appears only while a field is focused.
 */
package app.address

import addressmodel.SuggestionItem
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.belronex.core.presentation.AddressFieldType
import com.belronex.core.presentation.DestinationFieldType
import com.belronex.core.presentation.PickupFieldType
import com.belronex.klmtaxis.R
import items.FavouriteItem
import theme.AppTypography
import theme.Dimens

/**
 * The journey's fields (pickup, vias with their remove buttons, destination) and OK; tapping a field
 * focuses it and shows the search with its suggestions, the favourites and the recent addresses.
 */
@Composable
fun AddressScreen(viewModel: AddressViewModel) {
    val toolbar by viewModel.toolbarState.observeAsState()
    val journey by viewModel.journeyState.observeAsState()
    val suggestions by viewModel.suggestions.observeAsState(emptyList())
    val favourites by viewModel.favourites.observeAsState(emptyList())
    val recents by viewModel.recentAddresses.observeAsState(emptyList())
    // A local copy of the focus, which recomposition can follow; the view model's plain field
    // can't be observed.
    var focused by remember { mutableStateOf(viewModel.focusedField) }
    var term by remember { mutableStateOf("") }
    // Each new journey value resyncs the local focus, so once onAddressChosen nulls the view
    // model's field and posts the journey, the search closes.
    LaunchedEffect(journey) { focused = viewModel.focusedField }
    // Sets both copies of the focus and clears the text, so a newly focused field starts with an
    // empty search box.
    val focus = { field: AddressFieldType ->
        viewModel.focusedField = field
        focused = field
        term = ""
    }
    Column(Modifier.padding(Dimens.screenPadding), Arrangement.spacedBy(Dimens.itemSpacing)) {
        Row {
            Text(toolbar?.title.orEmpty(), Modifier.weight(1f), style = AppTypography.titles.emphasized)
            toolbar?.action?.let { TextButton(it.onClick, enabled = it.isEnabled) { Text(it.text) } }
        }
        Field(stringResource(R.string.home_pickup), journey?.pickup?.description) { focus(PickupFieldType) }
        // Reads the Compose state directly, so the via rows recompose whenever the view model
        // assigns a new list.
        viewModel.addressItems.value.forEachIndexed { index, item ->
            Row {
                // Stops are numbered from 1, e.g. the first via shows the stop label with 1.
                Field(stringResource(R.string.home_stop, index + 1), item.term, Modifier.weight(1f)) { focus(item.input.fieldType) }
                IconButton(item.onRemove) { Icon(painterResource(R.drawable.ic_clear), stringResource(R.string.address_remove_stop)) }
            }
        }
        // The add button hides once three vias exist, which caps the vias at three on this screen.
        if (viewModel.addressItems.value.size < 3) TextButton(viewModel::addVia) { Text(stringResource(R.string.address_add_stop)) }
        Field(stringResource(R.string.home_destination), journey?.destination?.description) { focus(DestinationFieldType) }
        if (focused != null) {
            // Each keystroke stores the term and restarts the suggestion search, and the restart
            // cancels any search still running.
            AddressSearch(term, {
                term = it
                viewModel.setSearchTerm(it)
                viewModel.refreshSuggestions()
            }, suggestions, { viewModel.onSuggestionSelected(it) }, favourites)
            recents.forEach { Text(it.description, Modifier.clickable { viewModel.onRecentSelected(it) }) }
        }
    }
}

/** The search field, the addresses that match the term and the favourites (a long press opens a saved one's actions). */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddressSearch(term: String, onTerm: (String) -> Unit, suggestions: List<SuggestionItem>, onSuggestion: (SuggestionItem) -> Unit, favourites: List<FavouriteItem>) {
    TextField(term, onTerm, label = { Text(stringResource(R.string.address_search)) })
    suggestions.forEach { Text(it.title, Modifier.clickable { onSuggestion(it) }) }
    // A favourite's click receives its index in this list.
    favourites.forEachIndexed { index, item -> Text(item.displayName, Modifier.combinedClickable(onLongClick = item.onLongClick) { item.onClick(index) }) }
}

@Composable
private fun Field(label: String, value: String?, modifier: Modifier = Modifier, onClick: () -> Unit) =
    Column(modifier.clickable(onClick = onClick)) {
        Text(label, style = AppTypography.caption)
        Text(value.orEmpty())
    }
