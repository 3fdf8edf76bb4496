/*
 * Re-exports the theme's type and its accessors under style names by delegating to the theme
 * package.
 */
package style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

typealias AppStyle = theme.Theme

@Composable
@ReadOnlyComposable
fun appColors() = theme.appColors()

fun appShapes() = theme.appShapes()

fun appTypography() = theme.appTypography()
