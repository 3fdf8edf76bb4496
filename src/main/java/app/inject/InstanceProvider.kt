/*
 * As a fun interface, InstanceProvider can be written as a lambda; FeatureModule adds no members
 * of its own.
 */
package app.inject

/** Hands out an instance each time it is asked; ViewModelFactory builds view models through one. */
fun interface InstanceProvider<T> {
    fun get(): T
}

/** Marks the view-model provider modules (Dagger's marker fv.d_2). */
interface FeatureModule : fv.d_2
