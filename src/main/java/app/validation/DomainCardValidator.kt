/*
 * Validates a card's fields with one check per method. Each check builds its result through
 * result, which drops the null error types and returns Valid when none remain, or else Invalid
 * with the rest in argument order. now supplies the current month and defaults to YearMonth.now.
 */
package app.validation

import cardvalidation.CardValidationOptions
import com.belronex.core.domain.model.payment.DomainCard
import java.time.YearMonth
import payment.CardBrand
import util.CardNumbers

/**
 * Checks a card: the number's length by brand and its Luhn checksum, an expiry not in the past, the
 * CVC's length by brand, a holder name, and the billing address against its country's descriptor.
 */
class DomainCardValidator(private val now: () -> YearMonth = YearMonth::now) : PaymentCardValidator {

    /** A card without a billing address has none to check. */
    override suspend fun validateCard(card: DomainCard, options: CardValidationOptions): ValidationResult {
        val address = card.address ?: return ValidationResult.Valid
        // Both checks always run, so one address can report both errors. A null country in options
        // counts as a mismatch.
        return result(
            ValidationErrorType.COUNTRY_VALIDATION_ERROR.takeIf { options.country == null || address.country != options.country },
            ValidationErrorType.POSTAL_CODE_VALIDATION_ERROR.takeIf { !options.pattern.matches(address.postalCode.orEmpty().trim()) },
        )
    }

    override fun validateNumber(card: DomainCard): ValidationResult {
        val digits = CardNumbers.normalize(card.number.orEmpty())
        // A wrong length reports only LENGTH; otherwise an UNKNOWN brand or a failed checksum
        // reports OTHER. A checksum example: 59 reversed is 9,5; doubling 5 gives 10, less 9 gives
        // 1; 9+1=10, so it passes.
        return result(
            if (digits.length != card.brand.numberLength) ValidationErrorType.LENGTH_VALIDATION_ERROR
            else ValidationErrorType.OTHER_VALIDATION_ERROR.takeIf { card.brand == CardBrand.UNKNOWN || !luhn(digits) }
        )
    }

    override fun validateExpiry(card: DomainCard): ValidationResult {
        val month = card.expMonth ?: return result(ValidationErrorType.LENGTH_VALIDATION_ERROR)
        val year = card.expYear ?: return result(ValidationErrorType.LENGTH_VALIDATION_ERROR)
        // The range test comes first, so YearMonth.of never sees an invalid month. A card that
        // expires in the current month still passes, because only months before now() fail.
        return result(ValidationErrorType.DATE_VALIDATION_ERROR.takeIf { month !in 1..12 || YearMonth.of(year, month) < now() })
    }

    /**
     * A missing CVC is checked as empty text, so it fails unless the brand's length is zero.
     */
    override fun validateCvc(card: DomainCard): ValidationResult = result(
        ValidationErrorType.CVC_VALIDATION_ERROR.takeIf { card.cvc.orEmpty().let { it.length != card.brand.cvcLength || !it.all(Char::isDigit) } }
    )

    override fun validateHolder(card: DomainCard): ValidationResult =
        result(ValidationErrorType.OTHER_VALIDATION_ERROR.takeIf { card.name.isNullOrBlank() })

    private fun result(vararg errors: ValidationErrorType?) =
        errors.filterNotNull().let { if (it.isEmpty()) ValidationResult.Valid else ValidationResult.Invalid(it) }

    /** Every second digit from the right is doubled (less 9 past 9); the sum ends in 0. */
    private fun luhn(digits: String) = digits.reversed().mapIndexed { i, c ->
        (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it }
    }.sum() % 10 == 0
}
