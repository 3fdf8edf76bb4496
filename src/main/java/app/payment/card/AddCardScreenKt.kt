/*
 * Connects CardDetailsViewModel to the add-card form. showAddCardScreen reads the view model's
 * LiveData and delegated values, then hands them through AppTheme and AddCardScaffold's Surface to
 * AddCardContent, which calls FormFields when content is shown. FormFields draws the fields in
 * this order: first, then second and third side by side, then fourth, sixth and fifth, and finally
 * the submit button. Each field's IME Next moves focus to the next field that is present, ending
 * at the button. A local saved flag becomes true when the user submits, either with the button or
 * with Done on the fifth field, and every field receives it.
 */
package app.payment.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import carddetail.CardDetailsViewModel
import com.belronex.klmtaxis.R
import components.FormInputField
import components.FormTextField
import components.PrimaryButton
import models.CardDetailState
import models.CouponIcon
import models.ToolbarState
import theme.AppTheme
import theme.Dimens
import theme.Theme

@Composable
fun showAddCardScreen(
    viewModel: CardDetailsViewModel,
) {
    // Until each LiveData emits, these initial values keep all three flags false, so
    // AddCardContent shows only the toolbar.
    val isLoading by viewModel.isLoading.observeAsState(initial = false)
    val isError by viewModel.isError.observeAsState(initial = false)
    val isContent by viewModel.isContent.observeAsState(initial = false)

    val toolbarModel by viewModel.toolbarState.observeAsState(initial = ToolbarState())
    // These six are read by property delegation rather than observeAsState, so they have no
    // initial value here and may be null. A null model removes the fourth, fifth or sixth field
    // from the form.
    val firstModel by viewModel.firstModel
    val secondModel by viewModel.secondModel
    val thirdModel by viewModel.thirdModel
    val fourthModel by viewModel.fourthModel
    val fifthModel by viewModel.fifthModel
    val sixthModel by viewModel.sixthModel
    // The placeholder has empty text and a click that does nothing, so the button is inert until
    // the view model supplies a real model.
    val submitButtonModel by viewModel.buttonModel.observeAsState(
        initial = CouponIcon(text = "", onClick = NoOpAction)
    )


    AppTheme {
        AddCardScaffold(
            showLoading = isLoading,
            showError = isError,
            showForm = isContent,
            toolbarModel = toolbarModel,
            firstModel = firstModel,
            secondModel = secondModel,
            thirdModel = thirdModel,
            fourthModel = fourthModel,
            fifthModel = fifthModel,
            sixthModel = sixthModel,
            buttonModel = submitButtonModel
        )
    }
}

/**
 * The opt-in covers LocalSoftwareKeyboardController, which is read further down. The first three
 * fields are always drawn, while the fourth, sixth and fifth appear only when their models are
 * non-null.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun FormFields(
    firstModel: CardDetailState?,
    secondModel: CardDetailState?,
    thirdModel: CardDetailState?,
    fourthModel: CardDetailState?,
    fifthModel: CardDetailState?,
    sixthModel: CardDetailState?,
    buttonModel: CouponIcon,
) {
    // A requester is created for every slot, even an absent one, and remember keeps each requester
    // the same across recompositions. This lets the focus chain below refer to them whether or not
    // the field is shown.
    val firstFocusRequester = remember { FocusRequester() }
    val secondFocusRequester = remember { FocusRequester() }
    val thirdFocusRequester = remember { FocusRequester() }
    val fourthFocusRequester = remember { FocusRequester() }
    val sixthFocusRequester = remember { FocusRequester() }
    val fifthFocusRequester = remember { FocusRequester() }
    val buttonFocusRequester = remember { FocusRequester() }
    // The fields show their errors after the user's input in them, or once the form was submitted.
    var saved by remember { mutableStateOf(false) }

    // Padding is applied before verticalScroll, so it stays outside the scrolling area rather than
    // scrolling with the content.
    Column(
        modifier = Modifier
            .padding(
                start = Dimens.screenPadding,
                top = dimensionResource(R.dimen.padding_xsmall),
                end = Dimens.screenPadding,
                bottom = Dimens.screenPadding
            )
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding_xsmall)))
        FormTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.fieldSpacing),
            model = firstModel,
            saved = saved,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            focusRequester = firstFocusRequester,
            nextFocusRequester = secondFocusRequester
        )
        // The row's height is set to its children's minimum intrinsic height, so the two
        // side-by-side fields share one row height.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(bottom = Dimens.fieldSpacing)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // With weight 1f on both fields, the row's width is split evenly between them. The end
            // and start paddings leave a gap between the two.
            FormTextField(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimensionResource(R.dimen.padding_xsmall)),
                model = secondModel,
                saved = saved,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                focusRequester = secondFocusRequester,
                nextFocusRequester = thirdFocusRequester
            )
            FormTextField(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.padding_xsmall)),
                model = thirdModel,
                saved = saved,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                focusRequester = thirdFocusRequester,
                nextFocusRequester = when {
                    // The checks follow the on-screen order below the row: fourth, then sixth,
                    // then fifth, then the button. For example, if fourthModel is null and
                    // sixthModel is present, Next moves focus to the sixth field.
                    fourthModel != null -> fourthFocusRequester
                    sixthModel != null -> sixthFocusRequester
                    fifthModel != null -> fifthFocusRequester
                    else -> buttonFocusRequester
                }
            )
        }
        if (fourthModel != null) {
            // The chain passed here skips the fourth field itself and checks sixth before fifth,
            // matching the order in which the fields are drawn.
            FormTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.fieldSpacing),
                model = fourthModel,
                saved = saved,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                focusRequester = fourthFocusRequester,
                nextFocusRequester = nextFocusRequester(
                    second = sixthModel to sixthFocusRequester,
                    third = fifthModel to fifthFocusRequester,
                    last = buttonModel to buttonFocusRequester
                )
            )
        }
        if (sixthModel != null) {
            // This field uses FormInputField instead of FormTextField. Its Next goes to the fifth
            // field when one exists, and otherwise to the button.
            FormInputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.fieldSpacing),
                model = sixthModel,
                saved = saved,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                focusRequester = sixthFocusRequester,
                nextFocusRequester = nextFocusRequester(
                    third = fifthModel to fifthFocusRequester,
                    last = buttonModel to buttonFocusRequester
                )
            )
        }
        // The controller is read outside the if so that both the Done action and the button click
        // can use it. It may be null, which is why the calls below use ?.hide().
        val keyboardController = LocalSoftwareKeyboardController.current
        if (fifthModel != null) {
            // The remember keys rebuild this lambda whenever buttonModel changes, so it never
            // calls a stale onClick. Setting saved before onClick means the fields show their
            // errors in the same submit.
            val onDone: KeyboardActionScope.() -> Unit = remember(keyboardController, buttonModel) {
                {
                    keyboardController?.hide()
                    saved = true
                    buttonModel.onClick()
                }
            }
            // As the last field, it uses ImeAction.Done, and Done submits the form just like the
            // button does. Because only last is passed, the next requester is always the button's.
            FormTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.fieldSpacing),
                model = fifthModel,
                saved = saved,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = onDone),
                focusRequester = fifthFocusRequester,
                nextFocusRequester = nextFocusRequester(last = buttonModel to buttonFocusRequester)
            )
        }
        // This performs the same steps as onDone, but as a plain () -> Unit so it can replace the
        // button model's click.
        val onSubmitClick: () -> Unit = remember(keyboardController, buttonModel) {
            {
                keyboardController?.hide()
                saved = true
                buttonModel.onClick()
            }
        }
        // The focusTarget and focusRequester modifiers let the fields' Next actions land on the
        // button. The model is copied with onClick swapped for onSubmitClick, so a tap also hides
        // the keyboard and sets saved.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .focusTarget()
                .focusRequester(buttonFocusRequester),
            model = buttonModel.copy(onClick = onSubmitClick)
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding_default)))
        // The mandate text appears under the button, inside the same scrolling column.
        Text(
            text = stringResource(R.string.add_card_mandate_text),
            style = Theme.typography.caption,
            color = Theme.colors.secondaryText
        )
    }
}

/**
 * Wraps AddCardContent in a Material Surface and forwards every argument to it unchanged.
 */
@Composable
private fun AddCardScaffold(
    showLoading: Boolean,
    showError: Boolean,
    showForm: Boolean,
    toolbarModel: ToolbarState,
    firstModel: CardDetailState?,
    secondModel: CardDetailState?,
    thirdModel: CardDetailState?,
    fourthModel: CardDetailState?,
    fifthModel: CardDetailState?,
    sixthModel: CardDetailState?,
    buttonModel: CouponIcon,
) {
    Surface {
        AddCardContent(
            toolbarModel = toolbarModel,
            firstModel = firstModel,
            secondModel = secondModel,
            thirdModel = thirdModel,
            fourthModel = fourthModel,
            fifthModel = fifthModel,
            sixthModel = sixthModel,
            buttonModel = buttonModel,
            showForm = showForm,
            showLoading = showLoading,
            showError = showError
        )
    }
}

/**
 * Returns the focus requester of the first candidate whose field is present,
 * falling back to the one of [last].
 */
private fun nextFocusRequester(
    first: Pair<CardDetailState?, FocusRequester>? = null,
    second: Pair<CardDetailState?, FocusRequester>? = null,
    third: Pair<CardDetailState?, FocusRequester>? = null,
    last: Pair<CouponIcon, FocusRequester>,
): FocusRequester = when {
    // Candidates are checked in parameter order, and an omitted candidate, whose pair is null, is
    // skipped. The model in last is never checked. For example, with second = (null, s) and third
    // = (fifthModel, f) where fifthModel is non-null, the result is f. The calls above pass only
    // second, third and last.
    first?.first != null -> first.second
    second?.first != null -> second.second
    third?.first != null -> third.second
    else -> last.second
}
