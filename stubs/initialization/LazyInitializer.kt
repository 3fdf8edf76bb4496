package initialization

import app.provider.LazyValue
import app.provider.MemoizingProvider

/** Stand-in for an R8-renamed reference: kotlin's LazyKt; create is lazy(initializer), resolved on its first getValue. */
object LazyInitializer {
    @JvmStatic
    fun <T> create(initializer: () -> T): LazyValue<T> = MemoizingProvider(initializer)
}
