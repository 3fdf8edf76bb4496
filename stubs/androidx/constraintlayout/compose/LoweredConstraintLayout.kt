@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.constraintlayout.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density

/**
 * Bridges for lowered ConstraintLayout code written against constraintlayout-compose 1.0: its
 * Measurer without a density (1.1 takes one at construction; this one reads the density of the
 * layout it measures), its measure policy, and constrainAs called with the modifier first.
 */
internal fun Measurer(): Measurer = LateDensityMeasurer(LateDensity())

private class LateDensity : Density {
    // Until a measure sets it, the density is 1 with font scale 1; 1.1's Measurer keeps the
    // density it was built with instead of following the layout it measures.
    var of: Density = Density(1f)
    override val density get() = of.density
    override val fontScale get() = of.fontScale
}

private class LateDensityMeasurer(val late: LateDensity) : Measurer(late)

@Suppress("UNUSED_PARAMETER")
internal fun rememberConstraintLayoutMeasurePolicy(
    optimizationLevel: Int, scope: ConstraintLayoutScope, remeasureRequesterState: MutableState<Boolean>,
    measurer: Measurer, composer: Composer, changed: Int,
): Pair<MeasurePolicy, () -> Unit> = composer.callComposable {
    val constraintSet = remember(scope) { ConstraintSetForInlineDsl(scope) }
    remember(optimizationLevel, constraintSet, measurer) {
        MeasurePolicy { measurables, constraints ->
            (measurer as? LateDensityMeasurer)?.late?.of = this
            val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
            remeasureRequesterState.value
            layout(size.width, size.height) { with(measurer) { performLayout(measurables) } }
        } to {
            remeasureRequesterState.value = !remeasureRequesterState.value
            constraintSet.knownDirty = true
        }
    }
}

fun ConstraintLayoutScope.constrainAs(modifier: Modifier, ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit) =
    modifier.constrainAs(ref, constrainBlock)
