/*
 * Lets the account package use payment's AccountType under this name.
 */
package account

typealias AccountType = payment.AccountType
