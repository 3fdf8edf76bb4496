/*
 * A marker type for list rows, with short names for the cells package's cell and menu models.
 */
package paymentmethods

/** A row of the payment method list: a header, a method or an action. */
interface PaymentMethodModel

typealias PaymentMethodCellModel = cells.PaymentMethodCellModel
typealias PaymentMethodMenuModel = cells.PaymentMethodMenuModel
