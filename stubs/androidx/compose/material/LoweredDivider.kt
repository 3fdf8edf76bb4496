package androidx.compose.material

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Bridge for lowered calls of Divider (sizes as Float dp; bit n of defaults: the n-th parameter's default). */
@Suppress("UNUSED_PARAMETER")
fun Divider(modifier: Modifier?, color: Color, thickness: Float, startIndent: Float, composer: Composer, changed: Int, defaults: Int) =
    composer.callComposable {
        // changed is dropped and 0 is passed on, so Divider compares its arguments itself.
        Divider(
            if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
            if (defaults and 2 != 0) MaterialTheme.colors.onSurface.copy(alpha = 0.12f) else color,
            if (defaults and 4 != 0) 1.dp else thickness.dp,
            if (defaults and 8 != 0) 0.dp else startIndent.dp,
        )
    }
