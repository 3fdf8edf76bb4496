package z

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** R8's outlined size helpers of Compose foundation-layout (SizeKt); bit 1 of defaults means the default fraction. */
object e1_2 {
    fun f(modifier: Modifier, fraction: Float, defaults: Int) = modifier.fillMaxSize(if (defaults and 1 != 0) 1f else fraction)

    fun i(modifier: Modifier?, fraction: Float, defaults: Int) = (modifier ?: Modifier).fillMaxWidth(if (defaults and 1 != 0) 1f else fraction)

    fun q(modifier: Modifier, width: Int) = modifier.width(width.dp)
}
