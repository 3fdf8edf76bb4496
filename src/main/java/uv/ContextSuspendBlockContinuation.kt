/*
 * Runs a suspend block once as a continuation that carries its own context. The first
 * invokeSuspend starts the block with this object as its continuation, and a value the block
 * returns directly goes straight back. If the block suspends, its resumption arrives as a second
 * invokeSuspend, which ends the run with the value it receives.
 */
package uv

import tv.d_2
import tv.f_2

/**
 * Continuation with its own context that runs [block] once with [argument] as its first argument;
 * a later resumption returns the result.
 */
class ContextSuspendBlockContinuation(
    completion: d_2<Any?>?,
    context: f_2?,
    val block: suspend (Any?) -> Any?,
    val argument: Any?
) : vv.c_2(completion, context) {

    /**
     * States are 0 (not started), 1 (block running) and 2 (done). A third resumption raises an error.
     */
    var c: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val state = c
        if (state != 0) {
            if (state != 1) {
                error("This coroutine had already completed")
            }
            c = 2
            eb.d_2.K(result)
            return result
        } else {
            c = 1
            eb.d_2.K(result)
            // Passing this continuation means that if block suspends, it resumes here and returns its
            // result.
            return (block as (Any?, d_2<Any?>) -> Any?).invoke(argument, this)
        }
    }
}
