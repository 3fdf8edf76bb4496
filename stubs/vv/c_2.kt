package vv

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** R8's name for the Kotlin stdlib's ContinuationImpl: a g_2 with a context of its own, or its completion's. */
abstract class c_2(completion: Continuation<Any?>?, private val ownContext: CoroutineContext?) : g_2(completion) {
    private val completionContext = completion?.context

    override val context: CoroutineContext get() = ownContext ?: completionContext!!
}
