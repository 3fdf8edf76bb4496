package app.provider

/** Stand-ins for R8-renamed references: kotlin's Lazy, and the synchronized lazy that Memoization.memoize gives. */
interface LazyValue<T> : Lazy<T>

class MemoizingProvider<T>(initializer: () -> T) : LazyValue<T>, Lazy<T> by lazy(initializer)
