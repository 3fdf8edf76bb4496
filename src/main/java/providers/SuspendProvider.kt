/*
 * A single suspending get, which lambdas can implement directly.
 */
package providers

/** Gives a value that may take a suspending call to find. */
fun interface SuspendProvider<T> {
    suspend fun get(): T
}
