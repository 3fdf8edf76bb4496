/*
 * Shows a form where the user enters a custom tip, with a close icon and a coupon banner below.
 * ElnoViaScreen reads the tip text and coupon icon from the ride tracking view model and passes
 * them, with two callbacks, into TipInput, which does not use the view model itself. Each edit
 * goes up as plain text through onTipChanged, and the shown value comes back down from
 * viewModel.tipInputValue, so the field changes only once the view model updates that value. The
 * close icon calls onClose, and the input takes focus when first composed.
 */
package tormetor

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import banner.CouponBanner

import com.belronex.klmtaxis.R

import components.SheetTitle

import coupon.CouponIcon

import state.collectState

import style.AppStyle

import theme.AppDimens
import theme.AppTheme

import viewmodel.RideTrackingViewModel

@Composable
fun ElnoViaScreen(viewModel: RideTrackingViewModel) {
    val tipValue = viewModel.tipInputValue

    // A CouponIcon with an empty string and a no-op click is supplied as the starting value, so
    // CouponBanner has something to draw before the view model's coupon icon is collected.
    val couponIcon = collectState(viewModel.couponIcon, CouponIcon("", onClick = {}))

    AppTheme {
        // Arguments are positional: coupon icon, current tip value, text-change callback, then
        // close callback.
        TipInput(
            couponIcon.value,
            tipValue.value,
            { inputText ->
                viewModel.onTipChanged(inputText)
            },
            {
                viewModel.onClose()
            }
        )
    }
}

@Composable
fun TipInput(
    couponIcon: CouponIcon,
    tipValue: TextFieldValue,
    onTipChanged: (newValue: String) -> Unit,
    onClose: () -> Unit,
) {
    // Remembered so the same requester survives recomposition and stays attached to the text field
    // that the effect below focuses.
    val focusRequester = remember { FocusRequester() }

    Column {
        // Box children stack, so the close icon sits in the top-end corner over the title's area
        // rather than beside it.
        Box {
            // The ripple is unbounded with rippleRadius, so touch feedback can spread past the
            // icon's own bounds.
            Icon(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = AppDimens.closeIconPadding, end = AppDimens.closeIconPadding)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = AppDimens.rippleRadius),
                        role = Role.Button,
                        onClick = onClose
                    ),
                painter = painterResource(R.drawable.ic_clear),
                contentDescription = null,
                tint = AppStyle.colors.iconTint
            )
            SheetTitle(
                modifier = Modifier.padding(
                    start = AppDimens.horizontalPadding,
                    top = AppDimens.horizontalPadding,
                    end = AppDimens.horizontalPadding,
                    bottom = AppDimens.itemSpacing
                ),
                text = stringResource(R.string.elnoVia_screen_custom_tip_title)
            )
        }

        Box(modifier = Modifier.padding(horizontal = AppDimens.horizontalPadding)) {
            // The border outlines the label and the text field as one input, and defaultMinSize
            // keeps the row at least inputMinHeight tall.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = AppDimens.inputMinHeight)
                    .border(1.dp, AppStyle.colors.border, AppStyle.shapes.inputField)
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = AppDimens.itemSpacing),
                    text = stringResource(R.string.elnoVia_screen_custom_tip_input),
                    style = AppStyle.typography.labelStyles.inputLabel,
                    color = AppStyle.colors.label
                )
                // The field always shows the caller's tipValue, so text the caller does not write
                // back never appears. onValueChange passes on only the new text, dropping
                // selection and composition. weight(1f) gives the field the width left after the
                // label, and end alignment keeps the digits against the right border.
                BasicTextField(
                    value = tipValue,
                    onValueChange = { onTipChanged(it.text) },
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .padding(end = AppDimens.itemSpacing)
                        .focusRequester(focusRequester),
                    textStyle = AppStyle.typography.inputStyles.inputText.copy(
                        color = AppStyle.colors.inputText,
                        textAlign = TextAlign.End
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    cursorBrush = SolidColor(AppStyle.palette.cursor)
                )
            }
        }

        // The coupon banner sits under the input and adds the bottom padding for the whole column.
        CouponBanner(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = AppDimens.horizontalPadding,
                    top = AppDimens.itemSpacing,
                    end = AppDimens.horizontalPadding,
                    bottom = AppDimens.bottomPadding
                ),
            couponIcon
        )
    }

    // Focus the tip input as soon as the screen is shown.
    DisposableEffect(Unit) {
        // Keyed on Unit, this runs once when TipInput enters composition, not on each
        // recomposition.
        focusRequester.requestFocus()
        // There is nothing to release, but DisposableEffect still requires an onDispose block.
        onDispose { }
    }
}
