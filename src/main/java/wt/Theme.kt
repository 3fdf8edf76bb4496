/*
 * Re-exports the theme's typography and dimension types under the wt package.
 */
package wt

typealias AppTypography = theme.AppTypography
typealias Dimens = theme.Dimens
