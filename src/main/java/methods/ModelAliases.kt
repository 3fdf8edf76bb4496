/*
 * Lets code in methods name payment.PaymentMethod as PaymentMethod.
 */
package methods

typealias PaymentMethod = payment.PaymentMethod
