/*
 * Lays out a booking's details and its two action buttons in Compose, together with the constraint
 * blocks that place them in a constraint layout. The composables take plain models. The overloads
 * that take a composer explicitly wrap the same composables in a composable call and turn a null
 * modifier into Modifier. The constraint objects pin the details to the top, above the actions,
 * and pin the actions to the bottom, both at full width. Visibility errors are suppressed for the
 * whole file so that it can reach members its libraries do not make public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.booking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import app.banner.cells.CellTexts
import app.banner.cells.CellColors
import app.banner.cells.ModelText
import app.booking.cards.TitleModel
import app.booking.extras.ModelExtras
import app.booking.model.ModelAction
import app.booking.model.ModelData
import app.booking.model.ModelItem
import app.booking.model.ModelMode
import paymentmethods.PaymentMethodItemModel
import theme.AppTypography
import theme.Dimens
import theme.LocalAppColors

/**
 * The details of a booking: the header and its line, the payment method, the summing-up card, the
 * rows when expanded and the note.
 */
@Composable
fun ModelDetails(
    modifier: Modifier = Modifier,
    cell: PaymentMethodItemModel,
    model: ModelData,
    mode: ModelMode,
    items: List<ModelItem>,
    header: TitleModel,
    extras: ModelExtras,
    title: String,
) = Column(modifier, verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)) {
    // Read from the nearest provided app colours each time the column composes.
    val colors = LocalAppColors.current
    ModelTitle(title = header)
    ModelText(text = title, color = colors.secondaryText)
    CellTexts(Modifier, cell.cellModel, CellColors(colors.text, colors.secondaryText))
    // The card is called through its composer-taking form, with the current composer and zero for
    // both the change and default flags.
    ModelCard(Modifier, model.card, true, true, null, currentComposer, 0, 0)
    // Rows show only when expanded; when collapsed, or when the list is empty, the note follows
    // the card directly.
    if (mode == ModelMode.EXPANDED) items.forEach {
        Row(Modifier.fillMaxWidth()) {
            // Weight 1 gives the label all the width the value leaves over, so the values line up
            // at the row's end.
            ModelText(Modifier.weight(1f), it.label)
            ModelText(text = it.value, fontWeight = AppTypography.titles.emphasized.fontWeight)
        }
    }
    ModelText(text = extras.note, style = AppTypography.styles.footnote, color = colors.secondaryText)
}

/** The two buttons under the details. */
@Composable
fun ModelActions(modifier: Modifier = Modifier, leading: ModelAction, trailing: ModelAction) =
    Row(modifier.fillMaxWidth(), Arrangement.spacedBy(Dimens.itemSpacing, androidx.compose.ui.Alignment.End)) {
        // The leading action is a text button and the trailing one a filled button; both are
        // packed toward the end with item spacing between them.
        TextButton(leading.onClick) { Text(leading.text) }
        Button(trailing.onClick) { Text(trailing.text) }
    }

/** The lowered call of [ModelDetails] that ModelContent makes. */
@JvmName("ModelDetailsLowered")
@Suppress("UNUSED_PARAMETER")
fun ModelDetails(
    modifier: Modifier?, cell: PaymentMethodItemModel, model: ModelData, mode: ModelMode, items: List<ModelItem>, header: TitleModel,
    extras: ModelExtras, title: String, composer: Composer, changed: Int, defaults: Int,
) = composer.callComposable { ModelDetails(modifier ?: Modifier, cell, model, mode, items, header, extras, title) }

/** The lowered call of [ModelActions] that ModelContent makes. */
@JvmName("ModelActionsLowered")
@Suppress("UNUSED_PARAMETER")
fun ModelActions(modifier: Modifier?, leading: ModelAction, trailing: ModelAction, composer: Composer, changed: Int, defaults: Int) =
    composer.callComposable { ModelActions(modifier ?: Modifier, leading, trailing) }

/** The details' place: at the top, across the width, above the actions. */
class SummaryConstraints(private val footer: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        linkTo(parent.start, parent.end)
        bottom.linkTo(footer.top)
        // Because both top and bottom are linked, bias 0 keeps the details at the top of the space
        // above the footer instead of centring them there.
        verticalBias = 0f
        // Fills the width between the start and end links rather than wrapping its content.
        width = Dimension.fillToConstraints
    }
}

/** The actions' place: at the bottom, across the width. */
object FooterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        linkTo(parent.start, parent.end)
        bottom.linkTo(parent.bottom)
        width = Dimension.fillToConstraints
    }
}

/** Hands the constraint layout's measurer to design tools through the semantics. */
internal class MeasurerSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
