package qv

/** Stand-in for an R8-renamed reference: Kotlin's empty map (`c`, its instance). */
object w_2 {
    @JvmField
    val c: Map<String, Any?> = emptyMap()
}
