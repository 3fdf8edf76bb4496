/*
 * Gives the payment CardBrand a name inside cardbrand.
 */
package cardbrand

typealias CardBrand = payment.CardBrand
