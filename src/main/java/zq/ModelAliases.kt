/*
 * Gives zq code the models package's three types under these names.
 */
package zq

typealias CouponIcon = models.CouponIcon
typealias ToolbarState = models.ToolbarState
typealias CardDetailState = models.CardDetailState
