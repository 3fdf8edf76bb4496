/*
 * values(3) gives [1, 2, 3], with one entry per constant starting at 1.
 */
package utils

/** R8's helper of an unboxed enum: the values of an enum of [count] constants, as ordinal + 1 each. */
object ArrayUtils {
    @JvmStatic
    fun values(count: Int) = IntArray(count) { it + 1 }
}
