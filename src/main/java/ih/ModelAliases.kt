/*
 * Names the card brand and cash payment types within this package.
 */
package ih

typealias CardBrand = payment.CardBrand
typealias CashPaymentMethod = payment.CashPayment
