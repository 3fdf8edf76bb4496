/*
 * Runs a suspend block exactly once through the state field c, with g_2 built from the completion
 * alone. The first invokeSuspend sets c to 1, calls block with argument and this continuation, and
 * returns whatever the block returns. If the block had suspended, the next invokeSuspend sets c to
 * 2 and hands back the value it was resumed with.
 */
package uv

import tv.d_2
import vv.g_2

/**
 * Continuation that runs [block] once with [argument] as its first argument; a later resumption returns the result.
 */
class SuspendBlockContinuation(
    completion: d_2<Any?>?,
    val block: suspend (Any?) -> Any?,
    val argument: Any?
) : g_2(completion) {

    /**
     * States are 0 (not started), 1 (block running) and 2 (done). Resuming again in state 2 raises an
     * error.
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
            // This continuation is passed to block, so any later resumption comes back here.
            return (block as (Any?, d_2<Any?>) -> Any?).invoke(argument, this)
        }
    }
}
