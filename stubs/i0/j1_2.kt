@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package i0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * R8's outlined update of a layout node (Compose ui LayoutKt): with reuse off, sets the measure
 * policy, density, layout direction and view configuration, then hands the node to its materializer.
 */
object j1_2 {
    internal fun b(
        composer: Composer, policyComposer: Composer, policy: MeasurePolicy, setPolicy: ComposeUiNode.(MeasurePolicy) -> Unit,
        densityComposer: Composer, density: Density, setDensity: ComposeUiNode.(Density) -> Unit,
        directionComposer: Composer, direction: LayoutDirection, setDirection: ComposeUiNode.(LayoutDirection) -> Unit,
        configurationComposer: Composer, configuration: ViewConfiguration, setConfiguration: ComposeUiNode.(ViewConfiguration) -> Unit,
        next: Composer,
    ): SkippableUpdater<ComposeUiNode> {
        composer.disableReusing()
        Updater<ComposeUiNode>(policyComposer).set(policy, setPolicy)
        Updater<ComposeUiNode>(densityComposer).set(density, setDensity)
        Updater<ComposeUiNode>(directionComposer).set(direction, setDirection)
        Updater<ComposeUiNode>(configurationComposer).set(configuration, setConfiguration)
        next.enableReusing()
        return SkippableUpdater(next)
    }
}
