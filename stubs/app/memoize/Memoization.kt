package app.memoize

import app.provider.MemoizingProvider

/** Stand-in for an R8-renamed reference: kotlin's LazyKt; memoize is lazy(initializer), resolved on its first getValue. */
object Memoization {
    @JvmStatic
    fun <T> memoize(initializer: () -> T) = MemoizingProvider(initializer)
}
