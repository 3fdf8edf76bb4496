package sy

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Stand-in for an R8-renamed reference: kotlinx.coroutines.Dispatchers; `b` is Dispatchers.IO. */
object r0_2 {
    @JvmField val b: CoroutineDispatcher = Dispatchers.IO
}
