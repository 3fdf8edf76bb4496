/*
 * Renders the payment method list from the view model's LiveData as a single scrolling column
 * inside AppTheme. Each entry is drawn by its model type: headings as bold subtitles, method rows
 * with an optional start icon, their texts, a check mark and an end menu button, and action rows
 * with an optional icon and a label. Every click handler comes from the models, so this code keeps
 * no state of its own.
 */
package ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import app.payment.card.ContentDescriptionSemantics
import app.payment.card.IconContent
import cells.PaymentMethodSectionHeaderModel
import com.belronex.klmtaxis.R
import paymentmethods.PaymentMethodActionModel
import paymentmethods.PaymentMethodItemModel
import paymentmethods.PaymentMethodListViewModel
import theme.AppTheme
import theme.Dimens
import theme.Theme

/**
 * The payment method list: section headings, one row per method (a click selects it, a long click
 * deletes it, its end icon opens its menu; the selected one is checked) and the add-card row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PaymentMethodListContent(viewModel: PaymentMethodListViewModel) {
    // Starts as an empty list, so nothing shows until the LiveData has a value.
    val items = viewModel.paymentMethodItems.observeAsState(emptyList()).value
    AppTheme {
        // verticalScroll rather than a lazy list, so every row is composed at once, however long
        // the list is.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(vertical = Dimens.verticalPadding)) {
            // Items of any type not named below draw nothing.
            items.forEach { item ->
                when (item) {
                    is PaymentMethodSectionHeaderModel -> Text(item.heading, Modifier.padding(Dimens.padding), style = Theme.typography.subtitles.emphasized)
                    is PaymentMethodItemModel -> item.cellModel.let { cell ->
                        Row(
                            Modifier.fillMaxWidth().combinedClickable(onLongClick = cell.onDeleteMethod) { cell.onClick?.invoke() }
                                .padding(Dimens.cellPadding),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            cell.startMenu?.let { IconContent(it, Modifier.padding(end = Dimens.itemSpacing)) }
                            // The text column takes the remaining width, which pushes the check
                            // mark and menu to the end; its semantics carry the cell's content
                            // description.
                            Column(Modifier.weight(1f).semantics(properties = ContentDescriptionSemantics(cell))) {
                                Text(cell.title.orEmpty(), style = Theme.typography.titles.regular)
                                // Subtitle and description each add a caption line only when
                                // present, so a row with only a subtitle has two lines of text.
                                listOfNotNull(cell.subtitle, cell.description).forEach { Text(it, style = Theme.typography.caption) }
                            }
                            // Unspecified tint leaves the drawable's own colours.
                            if (item.isSelected) Icon(painterResource(R.drawable.ic_check), cell.accessibilityLabel, tint = Color.Unspecified)
                            // The end menu is a button of its own, which takes the tap itself, so
                            // opening the menu does not select the row.
                            cell.endMenu?.let { menu -> IconButton(onClick = { menu.onClick?.invoke() }) { IconContent(menu, Modifier) } }
                        }
                    }
                    is PaymentMethodActionModel -> Row(
                        Modifier.fillMaxWidth().combinedClickable { item.onClick?.invoke() }.padding(Dimens.cellPadding),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null content description leaves the icon out of accessibility, so the
                        // label text speaks for the row.
                        item.icon?.let { Icon(painterResource(it), null, Modifier.padding(end = Dimens.itemSpacing), Color.Unspecified) }
                        Text(item.text, style = Theme.typography.titles.regular)
                    }
                }
            }
        }
    }
}
