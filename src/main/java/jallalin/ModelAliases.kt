/*
 * Re-exports the shared button, toolbar and menu models into this package.
 */
package jallalin

typealias CouponIcon = models.CouponIcon
typealias ToolbarState = models.ToolbarState
typealias PaymentMethodMenuModel = cells.PaymentMethodMenuModel
