package p20

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * R8's outlined padding helpers of Compose foundation-layout (PaddingKt). A size comes as a Dp or,
 * as in the lowered code, as a Float number of dp; bit n of defaults means the n-th size's default, 0.
 */
object p2_2 {
    fun D(modifier: Modifier, horizontal: Any, vertical: Any, defaults: Int) =
        modifier.padding(dp(horizontal, defaults, 0), dp(vertical, defaults, 1))

    fun E(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any) =
        modifier.padding(dp(start, 0, 0), dp(top, 0, 0), dp(end, 0, 0), dp(bottom, 0, 0))

    fun F(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any, defaults: Int = 0) =
        modifier.padding(dp(start, defaults, 0), dp(top, defaults, 1), dp(end, defaults, 2), dp(bottom, defaults, 3))

    private fun dp(size: Any, defaults: Int, bit: Int): Dp =
        if (defaults and (1 shl bit) != 0) 0.dp else size as? Dp ?: (size as Number).toFloat().dp
}
