package androidx.compose.runtime

/**
 * Bridge for lowered calls: runs a composable with the composer that the lowered code hands over,
 * the way the Compose compiler calls a composable lambda (it compiles to (Composer, Int) -> T).
 */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.callComposable(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 0)
