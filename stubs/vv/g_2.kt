package vv

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * R8's name for the Kotlin stdlib's RestrictedContinuationImpl: each resumption runs invokeSuspend
 * with the value (or an eb.d_2.Failure), and its result, unless it suspended, resumes the completion.
 */
abstract class g_2(private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = EmptyCoroutineContext

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(result.exceptionOrNull()?.let { eb.d_2.Failure(it) } ?: result.getOrNull())
        } catch (e: Throwable) {
            completion?.resumeWith(Result.failure(e))
            return
        }
        // A null completion silently drops the outcome here, whereas the stdlib's continuation
        // requires a non-null completion and throws.
        if (outcome !== COROUTINE_SUSPENDED) completion?.resumeWith(Result.success(outcome))
    }
}
