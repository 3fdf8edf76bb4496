package a1

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier

/** R8's outlined intrinsic height of Compose foundation-layout (IntrinsicKt); size is IntrinsicSize's ordinal. */
object a0_2 {
    fun p(modifier: Modifier, size: Int) = modifier.height(IntrinsicSize.entries[size])
}
