/*
 * Models the language choice screen: each language is the item of a generic selectable row, and
 * the screen's analytics are singleton events. The Compose content draws a lazy list of rows above
 * a full-width Save button, whose text, click and enabled state come from a CouponIcon. Each row
 * is drawn by index, and both the row and its radio button pass the row's item to its click.
 */
package jallalin

import analytics.AnalyticsEvent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A language that can be chosen. */
data class JallaLinItemModel(val language: String, val displayName: String)

/** A row of a choice list: its item, text and click, and whether it is the one chosen. */
data class ListItemModel<T>(val item: T, val text: String, val onClick: (T) -> Unit, val selected: Boolean)

/**
 * Events for viewing the screen and for a save request and its outcome.
 */
object ScreenViewedEvent : AnalyticsEvent

object SaveRequestedEvent : AnalyticsEvent

object SaveSuccessEvent : AnalyticsEvent

object SaveFailureEvent : AnalyticsEvent

/** The languages to choose from, and the Save button under them. */
@Composable
fun LanguageListContent(items: List<ListItemModel<JallaLinItemModel>>, saveButtonState: CouponIcon) = Column {
    // A weight with fill off lets the list shrink to its content, yet never take the space the
    // button needs.
    LazyColumn(Modifier.weight(1f, false), content = LanguageListBuilder(items))
    // Disabled while loading, so a second save can't start during one.
    Button(saveButtonState.onClick, Modifier.fillMaxWidth().padding(16.dp), saveButtonState.isEnabled && !saveButtonState.isLoading) {
        Text(saveButtonState.text)
    }
}

/** The row of the language at an index of [items]. */
fun LanguageItemContent(items: List<ListItemModel<JallaLinItemModel>>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val row = items[index]
    Row(Modifier.fillMaxWidth().clickable { row.onClick(row.item) }.padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(row.selected, { row.onClick(row.item) })
        Text(row.text)
    }
}
