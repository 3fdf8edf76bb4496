/*
 * Supplies the building blocks of Compose cells and cards: a colour holder, accessors that name a
 * cell's menus as icons, a three-part row, and a title-and-subtitle column. It also has icon
 * helpers and a text that draws nothing when null. ModelText turns its flags into Text arguments.
 * The two JvmName overloads take a Composer and change masks explicitly and forward to the normal
 * composables.
 */
package app.banner.cells

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import cells.PaymentMethodMenuModel
import cr.CellContent
import theme.AppTypography
import theme.LocalAppColors

/** The colours of a cell's texts and icons; the icons take the title's colour unless given. */
class CellColors(
    val titleColor: Color,
    val subtitleColor: Color,
    val leadingIconColor: Color = titleColor,
    val trailingIconColor: Color = leadingIconColor,
)

/** A cell's leading icon: its start menu. */
val CellContent.leadingIcon get() = startMenu

/** A cell's trailing icon: its end menu. */
val CellContent.trailingIcon get() = endMenu

/** A cell's row: the optional leading part, the content taking the rest of the width, the optional trailing part. */
@Composable
fun CellRow(
    modifier: Modifier,
    leading: (@Composable (Modifier) -> Unit)?,
    content: @Composable (Modifier) -> Unit,
    trailing: (@Composable (Modifier) -> Unit)?,
    padding: Dp,
    onClick: (() -> Unit)?,
) = Row(
    (if (onClick == null) modifier else modifier.clickable(onClick = onClick)).padding(vertical = padding),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The leading and trailing parts get a plain Modifier and keep their own width.
    leading?.invoke(Modifier)
    // Weight 1 gives the content all the width left after the leading and trailing parts, so long
    // text is cut short instead of pushing them out.
    content(Modifier.weight(1f))
    trailing?.invoke(Modifier)
}

/** A cell's title over its subtitle. */
@Composable
fun CellTexts(
    modifier: Modifier,
    model: CellContent,
    colors: CellColors,
    horizontalAlignment: Alignment.Horizontal? = null,
    textAlign: TextAlign? = null,
    titleLines: Int = 1,
    subtitleLines: Int = 1,
    titleStyle: TextStyle = AppTypography.titles.regular,
    subtitleStyle: TextStyle = AppTypography.subtitles.regular,
) = Column(modifier, horizontalAlignment = horizontalAlignment ?: Alignment.Start) {
    // Both texts go through ModelText, so a null title or subtitle is left out and the other has
    // the column alone.
    ModelText(text = model.title, color = colors.titleColor, textAlign = textAlign, maxLines = titleLines, overflow = TextOverflow.Ellipsis, style = titleStyle)
    ModelText(text = model.subtitle, color = colors.subtitleColor, textAlign = textAlign, maxLines = subtitleLines, overflow = TextOverflow.Ellipsis, style = subtitleStyle)
}

/** A cell's icon in the given colour; with a click of its own it is a button. */
@Composable
fun CellIcon(modifier: Modifier, icon: PaymentMethodMenuModel?, color: Color) {
    // A cell without that menu draws nothing.
    if (icon == null) return
    val onClick = icon.onClick
    // Only an icon with a click of its own becomes clickable; with a null description,
    // accessibility services treat the icon as decorative.
    Icon(painterResource(icon.icon), null, if (onClick == null) modifier else modifier.clickable(onClick = onClick), color)
}

/** A card's icon. */
@Composable
fun ModelIcon(modifier: Modifier = Modifier, @DrawableRes icon: Int) =
    Icon(painterResource(icon), null, modifier, LocalAppColors.current.iconTint)

/**
 * A text of a card or a cell; nothing without a text. [centered] centres it in its width,
 * [singleLine] keeps it to one line with an ellipsis, [maxLines] 0 means no limit.
 */
@Composable
fun ModelText(
    modifier: Modifier = Modifier,
    text: String?,
    color: Color? = null,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow? = null,
    centered: Boolean = false,
    singleLine: Boolean = false,
    maxLines: Int = 0,
    minLines: Int = 0,
    contentDescription: String? = null,
    style: TextStyle? = null,
    onClick: (() -> Unit)? = null,
) {
    // A null text emits nothing and takes no space, while an empty string still draws an empty
    // Text.
    if (text == null) return
    val clickable = if (onClick == null) modifier else modifier.clickable(onClick = onClick)
    // singleLine wins over maxLines, e.g. singleLine with maxLines 3 gives one line with an
    // ellipsis. maxLines 0 becomes Int.MAX_VALUE, and minLines 0 or less becomes 1. An explicit
    // textAlign or overflow overrides centered and singleLine. A missing colour or style falls
    // back to the theme's text colour and the regular subtitle style.
    Text(
        text,
        if (contentDescription == null) clickable else clickable.semantics { this.contentDescription = contentDescription },
        color ?: LocalAppColors.current.text,
        fontWeight = fontWeight,
        textAlign = textAlign ?: if (centered) TextAlign.Center else null,
        overflow = overflow ?: if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (singleLine) 1 else if (maxLines > 0) maxLines else Int.MAX_VALUE,
        minLines = minLines.coerceAtLeast(1),
        style = style ?: AppTypography.subtitles.regular,
    )
}

/** The lowered call of [ModelIcon] that ModelCard makes. */
@JvmName("ModelIconLowered")
@Suppress("UNUSED_PARAMETER")
fun ModelIcon(modifier: Modifier?, icon: Int, composer: Composer, changed: Int, defaults: Int) =
    composer.callComposable { ModelIcon(modifier ?: Modifier, icon) }

/** The lowered call of [ModelText] that ModelCard makes; the defaulted arguments come as null, false and 0. */
@JvmName("ModelTextLowered")
@Suppress("UNUSED_PARAMETER")
fun ModelText(
    modifier: Modifier?, text: String?, color: Color?, fontWeight: FontWeight?, textAlign: TextAlign?, overflow: TextOverflow?,
    centered: Boolean, singleLine: Boolean, maxLines: Int, minLines: Int, contentDescription: String?, style: TextStyle?,
    onClick: (() -> Unit)?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = composer.callComposable {
    // The change and default masks are not read, so every argument is used as passed, and a null
    // modifier becomes Modifier.
    ModelText(modifier ?: Modifier, text, color, fontWeight, textAlign, overflow, centered, singleLine, maxLines, minLines, contentDescription, style, onClick)
}
