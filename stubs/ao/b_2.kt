package ao

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dagger.hilt.internal.Preconditions

/**
 * An R8 class that merged Compose ui's string resources (v, w: stringResource) with Hilt's
 * Preconditions (f: checkState).
 */
object b_2 {
    @Composable
    fun v(@StringRes id: Int): String = stringResource(id)

    @Composable
    fun w(@StringRes id: Int, vararg formatArgs: Any): String = stringResource(id, *formatArgs)

    @JvmStatic
    fun f(expression: Boolean, message: String) = Preconditions.checkState(expression, message)
}
