/*
 * Builds a constraint block pinning an element to its parent's top-end corner.
 */
package app.coupons

import androidx.constraintlayout.compose.ConstrainScope

fun ConstraintsToEnd(): ConstrainScope.() -> Unit {
    return {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
}
