/*
 * Gives two models types names inside cardmodel.
 */
package cardmodel

typealias CouponIcon = models.CouponIcon
typealias CardDetailState = models.CardDetailState
