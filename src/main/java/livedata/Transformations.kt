package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/** LiveData's map in the Java-style form that the view models call (lifecycle 2.6 made it an extension). */
object Transformations {
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    /** A Java mapper's result is untyped: the caller's type names it. */
    @Suppress("UNCHECKED_CAST")
    fun <X, Y> map(source: LiveData<X>, mapper: arch.Function): LiveData<Y> = source.map(mapper) as LiveData<Y>
}
