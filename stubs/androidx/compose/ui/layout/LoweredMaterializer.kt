package androidx.compose.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Bridge for lowered calls of a modifier materializer (a composable with a receiver) with an explicit
 * composer. A ComposableLambda serves every arity, so it is called through its own interface.
 */
@Suppress("UNCHECKED_CAST")
operator fun <T> (@Composable T.() -> Unit).invoke(receiver: T, composer: Composer, changed: Int) {
    val content: Any = this
    if (content is ComposableLambda) content.invoke(receiver, composer, changed) else (content as (T, Composer, Int) -> Unit)(receiver, composer, changed)
}
