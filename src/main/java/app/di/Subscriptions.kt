/*
 * ResultObserver splits a completed Play services task into its success result or its exception,
 * and Subscriptions.subscribe attaches such an observer to a task of any result type.
 */
package app.di

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Hands a finished task's result, or its failure, to one of two callbacks (on the main thread). */
class ResultObserver(private val onSuccess: (Any?) -> Unit, private val onError: (Exception) -> Unit) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) = if (task.isSuccessful) onSuccess(task.result) else onError(task.exception!!)
}

object Subscriptions {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun subscribe(task: Task<*>, observer: ResultObserver) {
        (task as Task<Any?>).addOnCompleteListener(observer)
    }
}
