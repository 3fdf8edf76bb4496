/*
 * Renders a banner or list cell from a CellModel, choosing colors, shape, padding and text styles
 * by the model's CellType. BannerFromLiveData observes a LiveData and hands each value to
 * CellByType, which maps the type to a CellCard setup. CellCard bundles the colors into a
 * CellAppearance and forwards everything to CellLayout. CellLayout draws the bordered, filled box
 * and builds optional leading and trailing icon slots plus a text slot, which it passes with the
 * click handler to CellRow.
 */
package app.banner.cells

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Shapes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.belronex.klmtaxis.R
import cr.CellContent
import vy.appColors
import vy.appShapes
import vy.appTypography
import vy.extendedColors
import wt.AppTypography
import wt.Dimens
import zq.CellAppearance
import zq.CellModel
import zq.CellType

@Composable
fun BannerFromLiveData(
    modifier: Modifier = Modifier,
    liveData: LiveData<CellModel>,
    onBannerUpdated: () -> Unit,
) {
    // observeAsState starts at null until the LiveData holds a value, so nothing is drawn and
    // onBannerUpdated is not called until a banner arrives.
    val banner = liveData.observeAsState().value ?: return
    CellByType(modifier, banner)
    // Runs once for each new banner, as an effect after it is drawn.
    LaunchedEffect(banner) { onBannerUpdated() }
}

/**
 * titleLines and subtitleLines default to 2 here, while CellCard defaults them to 1, so cells
 * built through this function allow two lines of each unless told otherwise.
 */
@Composable
fun CellByType(
    modifier: Modifier = Modifier,
    model: CellModel,
    titleLines: Int = 2,
    subtitleLines: Int = 2,
    iconColor: Color? = null,
    centered: Boolean? = null,
) {

    // When iconColor is null, both icon slots fall back to the text color. FLASH ignores this and
    // iconColor.
    val colors = CellColors(
        appColors().text,
        appColors().text,
        iconColor ?: appColors().text,
        iconColor ?: appColors().text,
    )

    // Branches follow the declaration order of the cell types.
    when (model.type) {

        // No shape is passed, so CellCard's default applies: a rounded shape with
        // Dimens.cornerSmall corners.
        CellType.SURFACE -> CellCard(
            modifier,
            model.content,
            backgroundColor = appColors().surface,
            titleLines = titleLines,
            subtitleLines = subtitleLines,
            cellColors = colors,
        )

        // centered is true unless the caller passes false explicitly; for the other types a null
        // centered falls through to CellCard's default of false.
        CellType.CENTERED -> CellCard(
            modifier,
            model.content,
            centered = centered ?: true,
            backgroundColor = appColors().background,
            shape = appShapes().card,
            titleLines = titleLines,
            subtitleLines = subtitleLines,
            cellColors = colors,
        )

        CellType.PRIMARY -> CellCard(
            modifier,
            model.content,
            backgroundColor = appColors().primary,
            titleLines = titleLines,
            subtitleLines = subtitleLines,
            cellColors = colors,
        )

        // Unlike SURFACE and PRIMARY, this type uses the theme's card shape instead of the
        // small-corner default.
        CellType.SECONDARY -> CellCard(
            modifier,
            model.content,
            backgroundColor = appColors().secondary,
            shape = appShapes().card,
            titleLines = titleLines,
            subtitleLines = subtitleLines,
            cellColors = colors,
        )

        // The primary color at 10% alpha fills the card and the full primary color outlines it.
        // The arrow is passed as trailingContent, so CellLayout shows it in place of any trailing
        // icon in the model.
        CellType.FLASH -> CellCard(
            modifier,
            model.content,
            cellColors = CellColors(extendedColors().highlight, extendedColors().highlight),
            backgroundColor = appColors().primary.copy(alpha = .1f),
            padding = Dimens.flashCardPadding,
            borderColor = appColors().primary,
            titleLines = titleLines,
            subtitleLines = subtitleLines,
            shape = appShapes().card,
            titleStyle = appTypography().titles.emphasized,
            subtitleStyle = appTypography().titles.regular,
            trailingContent = { iconModifier ->
                Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null, modifier = iconModifier)
            },
        )
    }
}

/**
 * Only assembles CellAppearance from cellColors, backgroundColor and borderColor; every other
 * argument goes to CellLayout unchanged. With the transparent default borderColor, the border
 * CellLayout always draws is invisible.
 */
@Composable
fun CellCard(
    modifier: Modifier = Modifier,
    model: CellContent,
    trailingContent: (@Composable (Modifier) -> Unit)? = null,
    backgroundColor: Color,
    padding: Dp = Dimens.cellPadding,
    centered: Boolean = false,
    titleLines: Int = 1,
    subtitleLines: Int = 1,
    shape: CornerBasedShape = Shapes(
        small = RoundedCornerShape(Dimens.cornerSmall),
        medium = RoundedCornerShape(Dimens.cornerMedium),
        large = RoundedCornerShape(Dimens.cornerLarge),
    ).small,
    borderColor: Color = Color.Transparent,
    cellColors: CellColors,
    titleStyle: TextStyle = AppTypography.titles.regular,
    subtitleStyle: TextStyle = AppTypography.subtitles.regular,
) = CellLayout(
    modifier = modifier,
    padding = padding,
    model = model,
    trailingContent = trailingContent,
    appearance = CellAppearance(cellColors, backgroundColor, borderColor),
    centered = centered,
    titleLines = titleLines,
    subtitleLines = subtitleLines,
    shape = shape,
    titleStyle = titleStyle,
    subtitleStyle = subtitleStyle,
)

/**
 * The 1 dp border and the background both use the same shape, so the fill and the outline share
 * their corner radius.
 */
@Composable
fun CellLayout(
    modifier: Modifier = Modifier,
    padding: Dp = Dimens.cellPadding,
    model: CellContent,
    trailingContent: (@Composable (Modifier) -> Unit)? = null,
    appearance: CellAppearance,
    centered: Boolean = false,
    titleLines: Int = 1,
    subtitleLines: Int = 1,
    shape: CornerBasedShape = Shapes(
        small = RoundedCornerShape(Dimens.cornerSmall),
        medium = RoundedCornerShape(Dimens.cornerMedium),
        large = RoundedCornerShape(Dimens.cornerLarge),
    ).small,
    titleStyle: TextStyle = AppTypography.titles.regular,
    subtitleStyle: TextStyle = AppTypography.subtitles.regular,
) = Box(
    modifier = modifier
        .border(1.dp, appearance.borderColor, shape)
        .background(appearance.backgroundColor, shape),
) {
    // The leading slot exists only when the model has a leading icon; its start padding is added
    // after whatever modifier CellRow supplies.
    val leading: (@Composable (Modifier) -> Unit)? =
        if (model.leadingIcon == null) null else { iconModifier ->
            CellIcon(
                iconModifier.then(Modifier.padding(start = padding)),
                model.leadingIcon,
                appearance.colors.leadingIconColor,
            )
        }

    // A custom trailing slot takes precedence over the model's trailing icon.
    val trailingIcon = model.trailingIcon
    // Both trailing variants add the cell padding at the end, so a custom slot and a model icon
    // sit the same distance from the edge.
    val trailing: (@Composable (Modifier) -> Unit)? = when {
        trailingContent != null -> { iconModifier ->
            trailingContent(iconModifier.then(Modifier.padding(end = padding)))
        }
        trailingIcon != null -> { iconModifier ->
            CellIcon(
                iconModifier.then(Modifier.padding(end = padding)),
                trailingIcon,
                appearance.colors.trailingIconColor,
            )
        }
        else -> null
    }

    // The content lambda and the leading and trailing slots all receive their modifier from
    // CellRow, along with the padding and the model's onClick.
    CellRow(
        Modifier.fillMaxWidth(),
        leading,
        { contentModifier ->
            val horizontalAlignment = if (centered) Alignment.CenterHorizontally else null
            // When centered is false, both values stay null and CellTexts is left to its own
            // alignment defaults.
            val textAlign = if (centered) TextAlign.Center else null
            // Without a leading icon the text keeps the start padding itself.
            val textModifier = if (model.leadingIcon == null) {
                // Here the text starts one cell padding from the edge and ends with
                // padding_default before the trailing slot.
                Modifier
                    .padding(start = padding, end = dimensionResource(R.dimen.padding_default))
                    .then(contentModifier)
            } else {
                // When a leading icon exists it already carries the start padding, so the text
                // only needs padding_default on both sides to separate it from the icons.
                Modifier
                    .padding(horizontal = dimensionResource(R.dimen.padding_default))
                    .then(contentModifier)
            }
            // The same CellColors that set the icon tints are passed on for the text colors.
            CellTexts(
                textModifier,
                model,
                appearance.colors,
                horizontalAlignment = horizontalAlignment,
                textAlign = textAlign,
                titleLines = titleLines,
                subtitleLines = subtitleLines,
                titleStyle = titleStyle,
                subtitleStyle = subtitleStyle,
            )
        },
        trailing,
        padding,
        model.onClick,
    )
}
