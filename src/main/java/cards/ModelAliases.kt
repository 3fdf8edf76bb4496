/*
 * Both aliases name PaymentMethodRepository, one for deleting cards and one for listing them.
 */
package cards

typealias CardDeleter = repository.PaymentMethodRepository
typealias GetCardListUseCase = repository.PaymentMethodRepository
