/** R8's name for a library's depth-first traversal, whose neighbours callback NotBlankValidator implements. */
package traversal

object Traversal {
    fun interface Neighbors {
        fun neighbors(current: Any?): Iterable<*>
    }
}
