/*
 * Names three states a coroutine can be in.
 */
package uv

/**
 * Coroutine State
 *
 *
 */
enum class CoroutineState {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
