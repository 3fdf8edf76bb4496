/*
 * Supplies the body of the constraint layout built by ModelHost. Each non-skipped call resets the
 * shared ConstraintLayoutScope, creates two refs and attaches constraints through them to
 * ModelDetails and ModelActions. The summary constraints are remembered and rebuilt only when the
 * footer ref changes, while the footer uses the fixed FooterConstraints. The flags and mode ints
 * passed in are reshaped into the changed bitmasks handed to the two children.
 */
package app.booking.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.constrainAs
import app.booking.cards.TitleModel
import app.booking.extras.ModelExtras
import app.booking.model.ModelAction
import app.booking.model.ModelData
import app.booking.model.ModelItem
import app.booking.model.ModelMode
import app.booking.theme.Dimens
import p20.p2_2
import paymentmethods.PaymentMethodItemModel

// Content of the constraint layout: details on top, actions constrained below them.
class ModelContent(
    val scope: ConstraintLayoutScope,
    helpersHashCode: Int,
    val onHelpersChanged: Function0<Unit>,
    val config: PaymentMethodItemModel,
    val source: ModelData,
    val style: ModelMode,
    val items: List<ModelItem>,
    val header: TitleModel,
    val footer: ModelExtras,
    val title: String,
    val flags: Int,
    val mode: Int,
    val leading: ModelAction,
    val trailing: ModelAction,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        __composer: Composer,
        changed: Int,
    ) {
        // Skipping needs bits 0, 1 and 3 of changed to read exactly 0b010 and the composer to
        // allow it. For example, changed = 2 gives 2 xor 2 = 0 and may skip, while changed = 3
        // gives 1 and always runs.
        if (((changed and 0xb) xor 2) == 0 && __composer.skipping) {
            __composer.skipToGroupEnd()
        } else {
            // Clearing the shared scope before createRefs keeps refs and constraints from the
            // previous pass from piling up in it.
            scope.reset()
            val refs = scope.createRefs()
            val summaryRef = refs.component1()
            val footerRef = refs.component2()
            val companion = Modifier.Companion
            __composer.startReplaceableGroup(-3686930)
            val footerChanged = __composer.changed(footerRef)
            var summaryConstraints = __composer.rememberedValue()
            // The summary constraints refer to footerRef, so they are rebuilt whenever that ref
            // differs from last time, as well as on the first composition.
            if (footerChanged || summaryConstraints === Composer.Empty) {
                summaryConstraints = SummaryConstraints(footerRef)
                __composer.updateRememberedValue(summaryConstraints)
            }
            __composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val summaryModifier = scope.constrainAs(companion, summaryRef, summaryConstraints as (ConstrainScope) -> Unit)
            // Only bits 7–9 of flags survive the shift and mask. For example, 0x1C00000 shr 15
            // is 0x380, giving 0x2093C0.
            val changedBits = 0x209040 or ((flags shr 15) and 0x380)
            // Shifting mode by 15 lines its bits 1–3 up with the 0x70000 mask and its bits 7–9
            // with the 0x1c00000 mask. For example, mode = 0x0E becomes 0x70000, which the first
            // mask keeps whole.
            val shiftedChanged = mode shl 15
            ModelDetails(
                summaryModifier,
                config,
                source,
                style,
                items,
                header,
                footer,
                title,
                __composer,
                (0x1c00000 and shiftedChanged) or (changedBits or (0x70000 and shiftedChanged)),
                0,
            )
            val footerModifier = scope.constrainAs(
                p2_2.F(companion, 0.0f, Dimens.footerTopPadding, 0.0f, 0.0f, 13),
                footerRef,
                FooterConstraints,
            )
            // Bits 10–15 of mode pass through. For example, 0xFC00 shr 6 is 0x3F0, and
            // both masks together keep 0x3F0.
            val actionsChanged = mode shr 6
            ModelActions(
                footerModifier,
                leading,
                trailing,
                __composer,
                (actionsChanged and 0x70) or (actionsChanged and 0x380),
                0,
            )
        }
    }
}
