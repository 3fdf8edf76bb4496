/*
 * Lets code in lh use payment.AccountType under the name PaymentAccount.
 */
package lh

typealias PaymentAccount = payment.AccountType
