package androidx.compose.ui.platform

import androidx.compose.runtime.Composer

/** R8's outlined start of a remember: an outer and a remember group, then the slot's remembered value. */
object s0_2 {
    @JvmStatic
    fun a(composer: Composer, outerKey: Int, rememberKey: Int): Any? {
        composer.startReplaceableGroup(outerKey)
        composer.startReplaceableGroup(rememberKey)
        return composer.rememberedValue()
    }

    @JvmStatic
    fun a(composer: runtime.Composer, outerKey: Int, rememberKey: Int): Any? = a(composer.composer, outerKey, rememberKey)
}
