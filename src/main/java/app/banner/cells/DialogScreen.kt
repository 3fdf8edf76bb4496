/*
 * Draws a dialog view model's LiveData values as Compose content and re-reads each value whenever
 * it changes.
 */
package app.banner.cells

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.composedialog.DialogViewModel

/** A dialog: its icon, title, text and its own buttons (the OK button when it has none), as the view model holds them. */
@Composable
fun DialogScreen(viewModel: DialogViewModel) = Column(Modifier.padding(24.dp)) {
    // A missing icon draws no image, and the image is clickable only when the icon has an onClick.
    viewModel.icon.observeAsState().value?.let { icon ->
        Image(painterResource(icon.icon), null, Modifier.clickable(icon.onClick != null) { icon.onClick?.invoke() })
    }
    // The title shows as empty until its LiveData holds a value.
    Text(viewModel.title.observeAsState("").value, style = MaterialTheme.typography.h6)
    val body = viewModel.body.observeAsState().value
    body?.text?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
    val ok = viewModel.okButton.observeAsState().value
    // The body's own buttons win; only when it has none, or when there is no body, does the OK
    // button show, and a null OK leaves no button at all.
    body?.buttons.orEmpty().ifEmpty { listOfNotNull(ok) }.forEach {
        TextButton(it.onClick, enabled = it.isEnabled) { Text(it.text) }
    }
}
