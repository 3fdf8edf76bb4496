package tv

/** R8's names for the Kotlin stdlib's Continuation (d_2) and CoroutineContext (f_2). */
typealias d_2<T> = kotlin.coroutines.Continuation<T>
typealias f_2 = kotlin.coroutines.CoroutineContext
