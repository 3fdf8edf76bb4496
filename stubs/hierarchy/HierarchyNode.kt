/** R8's name for a library's graph node, whose traversal R8 merged into NotBlankValidator: its edges and their targets. */
package hierarchy

interface HierarchyNode {
    fun edges(): Edges

    interface Edges {
        fun targets(): Iterable<*>
    }
}
