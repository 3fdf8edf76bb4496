package v

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Stand-in for an R8-renamed reference: kotlinx.coroutines' launch; `A` launches on the global scope. */
object u_2 {
    @JvmStatic fun A(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        GlobalScope.launch(context, block = block)
}
