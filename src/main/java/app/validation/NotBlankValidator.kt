/*
 * Singleton string validator that also gives a traversal the neighbours of a node.
 */
package app.validation

import hierarchy.HierarchyNode
import tokens.NamedToken
import traversal.Traversal

object NotBlankValidator : StringValidator, Traversal.Neighbors {
    @JvmField
    val NO_DECISION: Any = NamedToken("NO_DECISION")

    override fun isValid(input: String?): Boolean {
        // Whitespace-only input such as "  " is empty after trim, so it fails.
        return input != null && input.trim().isNotEmpty()
    }

    /**
     * current must be a non-null HierarchyNode, or the cast throws.
     */
    override fun neighbors(current: Any?): Iterable<*> =
        (current as HierarchyNode).edges().targets()
}
