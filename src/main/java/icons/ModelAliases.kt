/*
 * Re-exports the payment method menu model into this package.
 */
package icons

typealias PaymentMethodMenuModel = cells.PaymentMethodMenuModel
