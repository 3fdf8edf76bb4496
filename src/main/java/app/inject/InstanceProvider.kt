package app.inject

/** Hands out an instance each time it is asked; ViewModelFactory builds view models through one. */
fun interface InstanceProvider<T> {
    fun get(): T
}
