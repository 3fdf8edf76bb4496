/*
 * Compose pieces that map a model's fields onto material components: CardDetailState for form
 * fields, CouponIcon for buttons and ToolbarState for the top bar. The form fields keep the only
 * local state, a remembered typed flag. Together with saved, that flag decides when a field's
 * error appears.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.belronex.klmtaxis.R
import models.CardDetailState
import models.CouponIcon
import models.ToolbarState
import theme.Dimens
import theme.Theme
import zq.CellModel

/**
 * A form's text field: label, the text as its formatter shows it, and its error below once the user
 * has typed in it or the form was [saved]. Next moves the focus to [nextFocusRequester] unless
 * [keyboardActions] says otherwise; a null model shows nothing.
 */
@Composable
fun FormTextField(
    modifier: Modifier = Modifier,
    model: CardDetailState?,
    saved: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions? = null,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
) {
    // A null model renders nothing, so a form may pass null for a field it does not show.
    model ?: return
    // Remembered without keys, so the flag survives recomposition and stays set even if a
    // different model is later passed to the same field.
    var typed by remember { mutableStateOf(false) }
    // For example, errorMessage "Required" with typed and saved both false gives null; once either
    // becomes true it gives "Required".
    val error = model.errorMessage?.takeIf { typed || saved }
    Column(modifier) {
        // The field is controlled: it shows model.inputText and passes edits to onInputChanged, so
        // new text appears only once the model updates inputText.
        OutlinedTextField(
            value = model.inputText,
            onValueChange = {
                typed = true
                model.onInputChanged(it)
            },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            label = model.label?.let { { Text(it) } },
            isError = error != null,
            visualTransformation = model.inputTextFormatter,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions ?: KeyboardActions(onNext = { nextFocusRequester.requestFocus() }),
            singleLine = true,
        )
        // With no error nothing is added, so the column holds just the field.
        error?.let { Text(it, color = MaterialTheme.colors.error, style = Theme.typography.caption) }
    }
}

/** A form field whose value is one of a list (the country): typed, and matched by the view model. */
@Composable
fun FormInputField(
    modifier: Modifier = Modifier,
    model: CardDetailState?,
    saved: Boolean,
    keyboardOptions: KeyboardOptions,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
) = FormTextField(modifier, model, saved, keyboardOptions, null, focusRequester, nextFocusRequester)

/**
 * Disabled while loading as well as when the model is disabled, so no click lands while isLoading
 * is true.
 */
@Composable
fun PrimaryButton(modifier: Modifier = Modifier, model: CouponIcon) =
    Button(onClick = model.onClick, modifier = modifier, enabled = model.isEnabled && !model.isLoading) { Text(model.text) }

/**
 * No progress value is passed, so the spinner is indeterminate.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) = CircularProgressIndicator(modifier)

/**
 * Always the same generic error text, padded by Dimens.padding; it takes no message or retry
 * action.
 */
@Composable
fun ErrorContent(modifier: Modifier = Modifier) =
    Text(stringResource(R.string.generic_error_message), modifier.padding(Dimens.padding))

/** A screen's top bar: the leading icon button, then title and subtitle. */
@Composable
fun ToolbarLeadingIconContent(toolbarModel: ToolbarState) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        toolbarModel.navigationIcon?.let {
            // A null onClick makes the tap do nothing, and the content description is the
            // navigate-back string whatever icon is drawn.
            IconButton(onClick = { it.onClick?.invoke() }) { Icon(painterResource(it.icon), stringResource(R.string.navigate_back)) }
        }
        Column(Modifier.padding(Dimens.textVerticalPadding)) {
            Text(toolbarModel.title, style = Theme.typography.titles.emphasized)
            Text(toolbarModel.subtitle, style = Theme.typography.subtitles.regular)
        }
    }
}

/** The colours of a title and of its secondary text. */
data class TextColors(val primary: Color, val secondary: Color)

/**
 * A null content description marks the icon as decorative, so accessibility services skip it.
 */
@Composable
fun IconLabel(@DrawableRes icon: Int, tint: Color) = Icon(painterResource(icon), null, Modifier.padding(Dimens.padding), tint)

/**
 * Color.Unspecified applies no tint, so the drawable keeps its own colours.
 */
@Composable
fun IconCell(modifier: Modifier, @DrawableRes icon: Int) = Icon(painterResource(icon), null, modifier, Color.Unspecified)

/** A row: its title taking the width that [trailing] leaves. */
@Composable
fun ListCell(modifier: Modifier, title: @Composable (Modifier) -> Unit, trailing: (@Composable (Modifier) -> Unit)?) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1 gives the title only the width left after trailing is measured at its own size;
        // with no trailing, the title fills the row.
        title(Modifier.weight(1f))
        trailing?.invoke(Modifier)
    }
}

/**
 * Draws one text in colors.primary, inside a column whose vertical arrangement the caller picks.
 */
@Composable
fun TitleText(modifier: Modifier, text: String, colors: TextColors, arrangement: Arrangement.Vertical) {
    Column(modifier, verticalArrangement = arrangement) { Text(text, color = colors.primary) }
}

/**
 * Delegates to the banner cells' version, passing an empty lambda as its last argument.
 */
@Composable
fun BannerFromLiveData(modifier: Modifier, liveData: LiveData<CellModel>) =
    app.banner.cells.BannerFromLiveData(modifier, liveData) {}

/** A text button: the button model's text and click. */
@Composable
fun CellByType(modifier: Modifier, icon: CouponIcon) =
    TextButton(onClick = icon.onClick, modifier = modifier, enabled = icon.isEnabled) { Text(icon.text) }

/**
 * Controlled like FormTextField: the caller owns value and must feed each edit back through
 * onValueChange for it to show.
 */
@Composable
fun InputTextField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    singleLine: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
) = OutlinedTextField(value, onValueChange, modifier, label = { Text(label) }, singleLine = singleLine,
    keyboardOptions = keyboardOptions, keyboardActions = keyboardActions)
