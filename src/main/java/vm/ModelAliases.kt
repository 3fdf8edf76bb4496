/*
 * Exposes savecard.SaveCreditCardUseCase to view model code under the vm package.
 */
package vm

typealias SaveCreditCardUseCase = savecard.SaveCreditCardUseCase
