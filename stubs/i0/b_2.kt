package i0

import androidx.compose.runtime.Composer

/** R8's outlined start of three nested replaceable groups (Compose runtime). */
object b_2 {
    fun b(composer: Composer, first: Int, second: Int, third: Int) {
        composer.startReplaceableGroup(first)
        composer.startReplaceableGroup(second)
        composer.startReplaceableGroup(third)
    }
}
