/*
 * Adapts LiveData mapping to plain function calls. Both forms delegate to the lifecycle map
 * extension, so the result follows every change of the source.
 */
package livedata

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/** LiveData's map in the Java-style form that the view models call (lifecycle 2.6 made it an extension). */
object Transformations {
    /**
     * The transform runs on each source value while the result is observed.
     */
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    /** A Java mapper's result is untyped: the caller's type names it. */
    @Suppress("UNCHECKED_CAST")
    fun <X, Y> map(source: LiveData<X>, mapper: Function<in X, *>): LiveData<Y> = source.map { mapper.apply(it) } as LiveData<Y>
}
