package androidx.activity.result

import androidx.compose.runtime.Composer

/** R8's outlined end of an inline Row (Compose foundation-layout): its content groups, its node and its layout groups. */
object e_2 {
    fun c(composer: Composer) {
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
