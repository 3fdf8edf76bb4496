package k

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope

/** R8's outlined end of a composable whose body is an inline Column: the Column's groups and node, then its restart group. */
object f_2 {
    fun b(composer: Composer): ScopeUpdateScope? {
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return composer.endRestartGroup()
    }
}
