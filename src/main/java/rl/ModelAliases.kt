/*
 * Lets package rl name the card-brand use case without its full package.
 */
package rl

typealias GetCreditCardBrandUseCase = cardbrand.GetCreditCardBrandUseCase
