/*
 * Builds a constraint block that pins an element to the parent's top-start and stretches its width
 * up to the target's start edge.
 */
package app.coupons

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

fun ConstraintsToStart(target: ConstrainedLayoutReference): ConstrainScope.() -> Unit {
    return {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(target.start)
        width = Dimension.fillToConstraints
    }
}
