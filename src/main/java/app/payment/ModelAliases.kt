/*
 * Lets the payment package refer to the cells package's menu model by a local name.
 */
package app.payment

typealias PaymentMethodMenuModel = cells.PaymentMethodMenuModel
