/*
 * Renders a vertically scrolling list of coupon rows and picks a composable for each Coupon by its
 * subtype. Header, icon-label, info and banner rows are simple stacked layouts. The details row
 * uses a ConstraintLayout that places a text field to the left of an icon, using
 * ConstraintsToStart and ConstraintsToEnd. The field's keyboard Done action calls
 * details.icon.onClick. The field shows and edits its text through the CardDetailState it is
 * given.
 */
package app.coupons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider as MaterialDivider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import cardmodel.CardDetailState
import cardmodel.CouponIcon

import com.belronex.klmtaxis.R

import components.BannerFromLiveData
import components.CellByType
import components.IconCell
import components.IconLabel
import components.InputTextField
import components.ListCell
import components.TextColors
import components.TitleText

import couponmodel.Coupon
import couponmodel.DetailsCoupon
import couponmodel.DividerCoupon
import couponmodel.HeaderCoupon
import couponmodel.IconLabelCoupon
import couponmodel.InfoCoupon

import style.appColors
import style.appShapes
import style.appTypography

import theme.AppDimens
import theme.LocalAppColors

@Composable
fun CouponList(coupons: List<Coupon>) {
    // Rows sit in one scrolling Column rather than a lazy list, so every coupon is composed at
    // once, in list order. A coupon matching none of the branches draws nothing.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        coupons.forEach { coupon ->
            when (coupon) {
                is IconLabelCoupon -> IconLabelRow(coupon)
                is HeaderCoupon -> HeaderSection(coupon)
                is DetailsCoupon -> DetailsSection(coupon)
                is DividerCoupon -> Divider(coupon)
                is InfoCoupon -> InfoText(coupon)
            }
        }
    }
}

@Composable
fun IconLabelRow(row: IconLabelCoupon) {
    Column {
        // The label is drawn in the secondary colour, with a divider below it inset by
        // AppDimens.dividerPadding.
        IconLabel(row.icon, LocalAppColors.current.secondary)
        MaterialDivider(
            modifier = Modifier.padding(horizontal = AppDimens.dividerPadding),
            color = LocalAppColors.current.divider
        )
    }
}

@Composable
fun HeaderSection(header: HeaderCoupon) {
    Column {
        // Copying header.icon into a local val lets the null check below smart-cast it to non-null
        // inside the trailing lambda.
        val icon = header.icon
        ListCell(
            Modifier.padding(horizontal = AppDimens.padding),
            title = {
                TitleText(
                    it.then(Modifier.width(AppDimens.titleWidth)),
                    header.title,
                    TextColors(LocalAppColors.current.primary, LocalAppColors.current.secondary),
                    Arrangement.Center
                )
            },
            // The trailing slot is only shown when the header has an icon
            trailing = if (icon == null) null else ({
                // The minimum height keeps the trailing icon at least AppDimens.icon tall,
                // matching IconImage in the details row.
                IconCell(it.then(Modifier.heightIn(min = AppDimens.icon)), icon)
            })
        )
        MaterialDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding_medium)),
            color = LocalAppColors.current.divider
        )
    }
}

@Composable
fun DetailsSection(details: DetailsCoupon) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimens.padding)
    ) {
        // Two references: one for the text field and one for the icon it must stop short of.
        val (input, exitImage) = createRefs()

        InputField(
            modifier = Modifier
                .constrainAs(input, remember(exitImage) { ConstraintsToStart(exitImage) }),
            state = details.cardState,
            onDone = details.icon.onClick
        )

        IconImage(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.padding_xsmall))
                .constrainAs(exitImage, ConstraintsToEnd()),
            icon = details.icon
        )
    }
}

@Composable
fun InfoText(info: InfoCoupon) {
    // Modifier order matters: the outer padding is applied first, so the border and background
    // (both using the card shape) are inset inside it.
    Box(
        modifier = Modifier
            .padding(AppDimens.padding)
            .border(1.dp, appColors().divider, appShapes().card)
            .background(appColors().background, appShapes().card)
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The text is limited to one centred line, so longer content is cut off with an ellipsis.
        Text(
            text = info.content,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.padding_default),
                    vertical = AppDimens.textVerticalPadding
                )
                .fillMaxWidth(),
            color = appColors().text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appTypography().styles.caption
        )
    }
}

@Composable
fun Divider(divider: DividerCoupon) {
    // Despite the name, no line is drawn; divider.imageRes is passed to BannerFromLiveData with
    // the standard padding.
    BannerFromLiveData(Modifier.padding(AppDimens.padding), divider.imageRes)
}

@Composable
fun IconImage(modifier: Modifier = Modifier, icon: CouponIcon) {
    CellByType(modifier.heightIn(min = AppDimens.icon), icon)
}

@Composable
fun InputField(
    modifier: Modifier = Modifier,
    state: CardDetailState,
    onDone: () -> Unit
) {
    // Uppercasing affects only the displayed value; for example, a stored "ab12" shows as "AB12".
    // A null input or title shows as empty.
    val input = state.input?.uppercase() ?: ""
    val title = state.title ?: ""
    InputTextField(
        input,
        title,
        { state.onInputChange(it) },
        modifier,
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            autoCorrect = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { onDone() })
    )
}
