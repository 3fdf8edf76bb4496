/*
 * Gives three models types names in app.ui.state; these are aliases, not new types.
 */
package app.ui.state

typealias CouponIcon = models.CouponIcon
typealias ToolbarState = models.ToolbarState
typealias CardDetailState = models.CardDetailState
