/*
 * Gives this package payment.PaymentMethod under the same short name.
 */
package paymentmethod

typealias PaymentMethod = payment.PaymentMethod
