package ao

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** An R8 class of Compose ui's string resources (v, w: stringResource). */
object b_2 {
    @Composable
    fun v(@StringRes id: Int): String = stringResource(id)

    @Composable
    fun w(@StringRes id: Int, vararg formatArgs: Any): String = stringResource(id, *formatArgs)
}
