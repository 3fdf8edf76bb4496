/*
 * Contract for checking a card as a whole or one field at a time, each returning a
 * ValidationResult.
 */
package app.validation

import cardvalidation.CardValidationOptions
import com.belronex.core.domain.model.payment.DomainCard

interface PaymentCardValidator {

    /**
     * Only the whole-card check suspends and takes options.
     */
    suspend fun validateCard(card: DomainCard, options: CardValidationOptions): ValidationResult

    fun validateNumber(card: DomainCard): ValidationResult
    fun validateExpiry(card: DomainCard): ValidationResult
    fun validateCvc(card: DomainCard): ValidationResult
    fun validateHolder(card: DomainCard): ValidationResult
}
