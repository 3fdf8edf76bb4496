@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package a0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ViewConfiguration

/**
 * R8's outlined end of a layout node's update (Compose ui LayoutKt): sets the last property, turns
 * node reuse back on and hands the node to its modifier's materializer.
 */
object g_2 {
    internal fun a(composer: Composer, value: ViewConfiguration, set: ComposeUiNode.(ViewConfiguration) -> Unit, next: Composer): SkippableUpdater<ComposeUiNode> {
        Updater<ComposeUiNode>(composer).set(value, set)
        next.enableReusing()
        return SkippableUpdater(next)
    }
}
