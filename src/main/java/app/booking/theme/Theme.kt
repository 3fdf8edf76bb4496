/*
 * Re-exports the theme's typography, dimensions and colour local under this package.
 */
package app.booking.theme

typealias AppTypography = theme.AppTypography
typealias Dimens = theme.Dimens

val LocalAppColors get() = theme.LocalAppColors
