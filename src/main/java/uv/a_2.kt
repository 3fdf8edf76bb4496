package uv

/**
 * Coroutine State
 *
 *
 */
enum class a_2 {
    /**
     * The states a coroutine step can be in.
     */
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
