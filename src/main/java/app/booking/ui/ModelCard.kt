/*
 * Emits a card as a column layout node in the caller's composition. The card holds an optional top
 * divider and an optional icon. Next comes a title, or a divider in its place, followed by a row
 * with leading and trailing texts and a divider between them. After that come an optional caption
 * under its own divider and an optional bottom divider. Bits of defaults choose fallback arguments
 * before anything is emitted. The icon, the title-and-row section and the caption each sit in a
 * replaceable group that is opened whether or not the part shows. A restart scope is registered
 * last so the card can recompose alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.booking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.Divider
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.invoke
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import app.banner.cells.ModelIcon
import app.banner.cells.ModelText
import app.booking.cards.CardModel
import app.booking.theme.AppTypography
import app.booking.theme.Dimens
import app.booking.theme.LocalAppColors
import p20.p2_2
import z.e1_2

public fun ModelCard(
    modifier: Modifier?,
    model: CardModel,
    showTopDivider: Boolean,
    showBottomDivider: Boolean,
    onComposed: Function0<Unit>?,
    parentComposer: Composer,
    changed: Int,
    defaults: Int,
) {
    // Opens the restart group for this call; its fixed key lets the composer match this call's
    // slots across recompositions.
    val composer = parentComposer.startRestartGroup(466358438)
    // Each set bit of defaults swaps one argument for its fallback: bit 0 sets the modifier to
    // Modifier.Companion, bit 2 sets the top divider to true, bit 3 sets the bottom divider to
    // false and bit 4 sets the callback to null. Bit 1 is not read, so model always comes from the
    // caller. For example, defaults = 0x0C gives a top divider and no bottom divider whatever the
    // caller passed.
    val cardModifier: Modifier? = if ((defaults and 1) != 0) Modifier.Companion else modifier
    val topDivider = if ((defaults and 4) != 0) true else showTopDivider
    val bottomDivider = if ((defaults and 8) != 0) false else showBottomDivider
    val callback: Function0<Unit>? = if ((defaults and 0x10) != 0) null else onComposed

    val fillWidth = e1_2.i(cardModifier, 0.0f, 1)
    val spacing = Dimens.itemSpacing
    val columnArrangement = Arrangement.spacedBy(spacing)
    composer.startReplaceableGroup(-1113030915)
    val columnPolicy = columnMeasurePolicy(columnArrangement, x0.a_2.a_3.k, composer, 6)
    composer.startReplaceableGroup(1376089394)
    // Density, layout direction and view configuration are read from composition locals here and
    // written onto the node, so the column measures with the values current at this point in the
    // tree.
    val localDensity = LocalDensity
    val density = composer.consume(localDensity)
    val localLayoutDirection = LocalLayoutDirection
    val layoutDirection = composer.consume(localLayoutDirection)
    val localViewConfiguration = LocalViewConfiguration
    val viewConfiguration = composer.consume(localViewConfiguration)
    val nodeFactory = ComposeUiNode.Constructor
    val columnContent = materializerOf(fillWidth)
    if (composer.applier !is Applier<*>) {
        invalidApplier()
    }
    // On the first composition (inserting) a fresh node is built from the factory; on later ones
    // the node already in this slot is reused and the setters below update it.
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(nodeFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
    // Updater.set runs the setter only when the node is being inserted or the value differs from
    // the one stored last time, so an unchanged policy, density or direction costs nothing on
    // recomposition.
    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
    val setDensity = ComposeUiNode.SetDensity
    Updater<ComposeUiNode>(composer).set(density, setDensity)
    val setLayoutDirection = ComposeUiNode.SetLayoutDirection
    Updater<ComposeUiNode>(composer).set(layoutDirection, setLayoutDirection)
    val setViewConfiguration = ComposeUiNode.SetViewConfiguration
    val columnUpdater = a0.g_2.a(composer, viewConfiguration, setViewConfiguration, composer)
    columnContent.invoke(columnUpdater, composer, 0)
    i0.b_2.b(composer, 2058660585, 276693625, -812681032)
    if (topDivider) {
        composer.startReplaceableGroup(-286961339)
        val colors = composer.consume(LocalAppColors)
        composer.endReplaceableGroup()
        // The last argument is Divider's defaults mask: 13 is bits 0, 2 and 3, so the modifier,
        // thickness and start indent take their defaults and only the color is given.
        Divider(null, colors.divider, 0.0f, 0.0f, composer, 0, 13)
    }
    composer.endReplaceableGroup()

    val icon = model.icon
    // This group is opened even when the icon is null, so the slots after it keep their positions.
    composer.startReplaceableGroup(-812680900)
    if (icon != null) {
        ModelIcon(p2_2.F(Modifier.Companion, 0.0f, 0.0f, 0.0f, Dimens.iconBottomPadding, 7), icon, composer, 70, 0)
    }
    composer.endReplaceableGroup()

    composer.startReplaceableGroup(-812680737)
    val title = model.title
    // The row section runs when any of title, leading or trailing is set, and without a title a
    // divider takes the title's place above the row. For example, title null with only leading set
    // gives a divider, then a row holding just the leading text.
    if (title != null || model.leading != null || model.trailing != null) {
        if (title != null) {
            composer.startReplaceableGroup(-812680607)
            ModelTitle(p2_2.D(Modifier.Companion, 0.0f, Dimens.verticalPadding, 1), model.title, composer, 6, 0)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-812680409)
            composer.startReplaceableGroup(-286961339)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceableGroup()
            Divider(null, colors.divider, 0.0f, 0.0f, composer, 0, 13)
            composer.endReplaceableGroup()
        }
        val companion = Modifier.Companion
        val rowModifier = e1_2.i(a1.a0_2.p(companion, 1), 0.0f, 1)
        val rowArrangement = Arrangement.spacedBy(spacing)
        composer.startReplaceableGroup(-1989997165)
        val rowPolicy = rowMeasurePolicy(rowArrangement, x0.a_2.a_3.h, composer, 6)
        composer.startReplaceableGroup(1376089394)
        val rowDensity = composer.consume(localDensity)
        val rowLayoutDirection = composer.consume(localLayoutDirection)
        val rowViewConfiguration = composer.consume(localViewConfiguration)
        val rowContent = materializerOf(rowModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        // Same node creation and reuse as for the column, now for the row that holds the two
        // texts.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val rowUpdater = i0.j1_2.b(
            composer, composer, rowPolicy, setMeasurePolicy, composer, rowDensity, setDensity,
            composer, rowLayoutDirection, setLayoutDirection, composer, rowViewConfiguration, setViewConfiguration, composer,
        )
        rowContent.invoke(rowUpdater, composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-326682362)
        // RowScopeInstance supplies the weight modifier outside a Row content lambda. Each text
        // gets weight 1, so with both present they split the width left after the divider equally,
        // and a lone text takes all of it.
        val rowScope = RowScopeInstance
        val leading = model.leading
        composer.startReplaceableGroup(735115683)
        if (leading != null) {
            ModelText(
                with(rowScope) { companion.weight(1.0f) }, model.leading, null, null, null, null, true, true, 0, 0,
                null, null, null, composer, 14155776, 0, 7996,
            )
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(735115989)
        // Vertical divider between the two side-by-side texts
        if (model.leading != null && model.trailing != null) {
            val dividerModifier = e1_2.q(e1_2.f(companion, 0.0f, 1), 1)
            composer.startReplaceableGroup(-286961339)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceableGroup()
            // Here the mask is 12 (bits 2 and 3): the modifier built above and the color are
            // passed, while thickness and start indent keep their defaults.
            Divider(dividerModifier, colors.divider, 0.0f, 0.0f, composer, 6, 12)
        }
        composer.endReplaceableGroup()
        if (model.trailing != null) {
            ModelText(
                with(rowScope) { companion.weight(1.0f) }, model.trailing, null, null, null, null, true, true, 0, 0,
                null, null, null, composer, 14155776, 0, 7996,
            )
        }
        androidx.activity.result.e_2.c(composer)
    }
    composer.endReplaceableGroup()

    val caption = model.caption
    composer.startReplaceableGroup(-812679073)
    if (caption != null) {
        composer.startReplaceableGroup(-286961339)
        val colors = composer.consume(LocalAppColors)
        composer.endReplaceableGroup()
        Divider(null, colors.divider, 0.0f, 0.0f, composer, 0, 13)
        val captionText = model.caption
        composer.startReplaceableGroup(-1732437325)
        composer.endReplaceableGroup()
        ModelText(
            null, captionText, null, null, null, null, false, false, 0, 0,
            null, AppTypography.styles.footnote, null, composer, 0, 0, 6141,
        )
    }
    composer.endReplaceableGroup()
    if (bottomDivider) {
        composer.startReplaceableGroup(-286961339)
        val colors = composer.consume(LocalAppColors)
        composer.endReplaceableGroup()
        Divider(null, colors.divider, 0.0f, 0.0f, composer, 0, 13)
    }
    // The callback runs once, as an effect after the card first enters the composition.
    if (callback != null) {
        composer.startReplaceableGroup(-1320146339)
        // The slot is Empty only on the first composition, so the callback is stored and recorded
        // then. A different callback passed on a later recomposition finds the slot filled and is
        // neither stored nor run.
        if (composer.rememberedValue() === Composer.Empty) {
            composer.updateRememberedValue(callback)
            composer.recordSideEffect(callback)
        }
        composer.endReplaceableGroup()
    }
    val restartScope = k.f_2.b(composer)
    // Recomposing this card alone calls ModelCard again with the already resolved arguments, the
    // same defaults and bit 0 of changed set. Because defaults still apply, the resolved values
    // come out the same.
    if (restartScope != null) {
        restartScope.updateScope { nextComposer, _ ->
            ModelCard(cardModifier, model, topDivider, bottomDivider, callback, nextComposer, changed or 1, defaults)
        }
    }
}
