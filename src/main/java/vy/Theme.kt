/*
 * Forwards theme lookups; the colour getters are read-only composables, while shapes and
 * typography are plain functions.
 */
package vy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

@Composable
@ReadOnlyComposable
fun appColors() = theme.appColors()

@Composable
@ReadOnlyComposable
fun extendedColors() = theme.extendedColors()

fun appShapes() = theme.appShapes()

fun appTypography() = theme.appTypography()
