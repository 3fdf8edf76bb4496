package androidx.lifecycle

/**
 * Stand-ins for R8-renamed references to lifecycle classes: g0_2 is LiveData and h0_2
 * MutableLiveData (the offer view model's read-only and writable values); s0_2.b is
 * Transformations.map.
 */
typealias g0_2<T> = LiveData<T>
typealias h0_2<T> = MutableLiveData<T>

object s0_2 {
    @JvmStatic fun <X, Y> b(source: LiveData<X>, transform: (X) -> Y?): LiveData<Y> =
        @Suppress("UNCHECKED_CAST") (source.map(transform) as LiveData<Y>)
}
