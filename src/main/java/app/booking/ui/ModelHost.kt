/*
 * Builds a constraint layout around ModelContent by hand. It remembers a Measurer, a
 * ConstraintLayoutScope and a Boolean state in three slots and turns them into a measure policy
 * and a helpers-changed callback. It passes the scope and the callback into ModelContent, which
 * places ModelDetails and ModelActions. The measurer also goes into the layout's semantics. Both
 * the policy and the content work through the remembered scope and measurer, so these must be the
 * same instances on every composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.booking.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import app.booking.cards.TitleModel
import app.booking.extras.ModelExtras
import app.booking.model.ModelAction
import app.booking.model.ModelData
import app.booking.model.ModelItem
import app.booking.model.ModelMode
import app.booking.theme.Dimens
import p20.p2_2
import paymentmethods.PaymentMethodItemModel
import z.e1_2

// Lays out the details and the actions in a constraint layout.
class ModelHost(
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
        // Same skip rule as ModelContent: the body is skipped only when bits 0, 1 and 3 of changed
        // read 0b010 and the composer allows skipping.
        if (((changed and 0xb) xor 2) == 0 && __composer.skipping) {
            __composer.skipToGroupEnd()
        } else {
            val fillModifier = e1_2.f(Modifier.Companion, 0.0f, 1)
            val topPadding = Dimens.verticalPadding
            val sidePadding = Dimens.contentPadding
            val basePadding = p2_2.E(fillModifier, sidePadding, topPadding, sidePadding, sidePadding)

            var measurer = androidx.compose.ui.platform.s0_2.a(__composer, -270267499, -3687241)
            val empty = Composer.Empty
            // Empty means nothing is stored yet, so the Measurer is created only on the first
            // composition and reused after that.
            if (measurer === empty) {
                measurer = Measurer()
                __composer.updateRememberedValue(measurer)
            }
            __composer.endReplaceableGroup()
            val layoutMeasurer = measurer as Measurer

            __composer.startReplaceableGroup(-3687241)
            // The scope is remembered the same way, so ModelContent resets and refills one scope
            // rather than getting a new one each time.
            var scope = __composer.rememberedValue()
            if (scope === empty) {
                scope = ConstraintLayoutScope()
                __composer.updateRememberedValue(scope)
            }
            __composer.endReplaceableGroup()
            val layoutScope = scope as ConstraintLayoutScope

            __composer.startReplaceableGroup(-3687241)
            var remeasureState = __composer.rememberedValue()
            if (remeasureState === empty) {
                remeasureState = a0.p_2.P(false, null, 2, null)
                __composer.updateRememberedValue(remeasureState)
            }
            __composer.endReplaceableGroup()

            @Suppress("UNCHECKED_CAST")
            val policyPair = rememberConstraintLayoutMeasurePolicy(
                257, layoutScope, remeasureState as MutableState<Boolean>, layoutMeasurer, __composer, 4544,
            )
            // first is the layout's measure policy; second is the callback handed to ModelContent
            // as onHelpersChanged.
            val measurePolicy = policyPair.first as MeasurePolicy
            @Suppress("UNCHECKED_CAST")
            val onHelpersChanged = policyPair.second as Function0<Unit>
            // MultiMeasureLayout lets children be measured more than once in one pass. A new
            // ModelContent is built on each call, but composableLambda under its fixed key keeps
            // one lambda in the slot and updates its block.
            @Suppress("UNCHECKED_CAST")
            MultiMeasureLayout(
                basePadding.semantics(properties = MeasurerSemantics(layoutMeasurer)),
                composableLambda(
                    __composer, -819893854, true,
                    ModelContent(
                        layoutScope, 0, onHelpersChanged, config, source, style, items, header, footer,
                        title, flags, mode, leading, trailing,
                    ),
                ) as Function2<Composer, Int, Unit>,
                measurePolicy,
                __composer,
                48,
                0,
            )
            __composer.endReplaceableGroup()
        }
    }
}
