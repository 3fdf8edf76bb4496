/*
 * Exercises the card validator field by field with a fixed current month, together with the brand
 * lookup from the app component. Each check returns Valid or Invalid carrying a list of error
 * types, so every expectation is built with invalid(...) from the expected types in order.
 * Postal-code checks also take a descriptor obtained for a locale.
 */
package app.validation

import app.validation.ValidationErrorType.COUNTRY_VALIDATION_ERROR
import app.validation.ValidationErrorType.CVC_VALIDATION_ERROR
import app.validation.ValidationErrorType.DATE_VALIDATION_ERROR
import app.validation.ValidationErrorType.LENGTH_VALIDATION_ERROR
import app.validation.ValidationErrorType.OTHER_VALIDATION_ERROR
import app.validation.ValidationErrorType.POSTAL_CODE_VALIDATION_ERROR
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.passengerapp.AppTest
import java.time.YearMonth
import java.util.Locale
import kotlinx.coroutines.runBlocking
import og.PostalCodeDescriptor
import org.junit.Assert.assertEquals
import org.junit.Test
import payment.CardBrand

class DomainCardValidatorTest : AppTest() {
    /**
     * Pinning the current month makes expiry deterministic: that month itself still passes, and
     * the month before it fails.
     */
    private val validator = DomainCardValidator { YearMonth.of(2026, 5) }
    private val valid = ValidationResult.Valid
    private fun invalid(vararg errors: ValidationErrorType) = ValidationResult.Invalid(errors.toList())
    /**
     * Builds a card with only the fields a check needs; the brand defaults to VISA because the
     * number and CVC lengths depend on it.
     */
    private fun card(number: String? = null, brand: CardBrand = CardBrand.VISA) = DomainCard("c", number = number, brand = brand)

    @Test
    fun numberHasItsBrandsLengthAndLuhnChecksum() {
        val brands = component.getCreditCardBrandUseCase
        // The brand comes from the leading digits alone, so a short prefix is enough, and a prefix
        // matching no brand yields UNKNOWN.
        assertEquals(listOf(CardBrand.VISA, CardBrand.MASTERCARD, CardBrand.AMEX, CardBrand.DISCOVER, CardBrand.UNKNOWN),
            listOf("4242", "2221", "3782", "6011", "9").map(brands::getBrand))
        // Spaces between digit groups are accepted.
        assertEquals(valid, validator.validateNumber(card("4242 4242 4242 4242")))
        // Same length with a different last digit breaks the checksum, which is reported as OTHER
        // rather than LENGTH.
        assertEquals(invalid(OTHER_VALIDATION_ERROR), validator.validateNumber(card("4242424242424241")))
        // Twelve digits are too short for VISA.
        assertEquals(invalid(LENGTH_VALIDATION_ERROR), validator.validateNumber(card("424242424242")))
        assertEquals(valid, validator.validateNumber(card("378282246310005", CardBrand.AMEX)))
        // Length is judged by the card's brand field, not by the digits: a 16-digit number fails
        // when the card is marked AMEX, while 15 digits pass as AMEX above.
        assertEquals(invalid(LENGTH_VALIDATION_ERROR), validator.validateNumber(card("4242424242424242", CardBrand.AMEX)))
    }

    @Test
    fun expiryIsNotPastAndCvcHasItsBrandsLength() {
        val expiry = { month: Int?, year: Int? -> validator.validateExpiry(DomainCard("c", expMonth = month, expYear = year)) }
        assertEquals(valid, expiry(5, 2026))
        assertEquals(invalid(DATE_VALIDATION_ERROR), expiry(4, 2026))
        // An out-of-range month such as 13 is a date error, while a missing month is a length
        // error.
        assertEquals(invalid(DATE_VALIDATION_ERROR), expiry(13, 2030))
        assertEquals(invalid(LENGTH_VALIDATION_ERROR), expiry(null, 2030))
        val cvc = { code: String, brand: CardBrand -> validator.validateCvc(DomainCard("c", cvc = code, brand = brand)) }
        assertEquals(valid, cvc("123", CardBrand.VISA))
        // CVC length follows the brand: three digits pass for VISA but fail for AMEX, which takes
        // four.
        assertEquals(invalid(CVC_VALIDATION_ERROR), cvc("123", CardBrand.AMEX))
        assertEquals(valid, cvc("1234", CardBrand.AMEX))
        // A holder name of only whitespace is rejected.
        assertEquals(invalid(OTHER_VALIDATION_ERROR), validator.validateHolder(DomainCard("c", name = " ")))
    }

    @Test
    fun billingAddressMatchesItsCountrysPostalCodes() = runBlocking {
        val dutch = component.getLocalePostalCodeDescriptorUseCase(Locale("", "NL"))
        val address = { country: String, postalCode: String -> DomainCard("c", address = DomainAddress(country = country, postalCode = postalCode)) }
        // With the Dutch descriptor, the format with a space between digits and letters is
        // accepted.
        assertEquals(valid, validator.validateCard(address("NL", "1011 AB"), dutch))
        assertEquals(invalid(POSTAL_CODE_VALIDATION_ERROR), validator.validateCard(address("NL", "10115"), dutch))
        // A card whose country differs from the descriptor's fails on country before any
        // postal-code check.
        assertEquals(invalid(COUNTRY_VALIDATION_ERROR), validator.validateCard(address("BE", "1011AB"), dutch))
        // An empty descriptor matches no country, so even a well-formed code gives a country
        // error.
        assertEquals(invalid(COUNTRY_VALIDATION_ERROR), validator.validateCard(address("NL", "1011AB"), PostalCodeDescriptor()))
        // A card with no address has nothing to check and is valid.
        assertEquals(valid, validator.validateCard(DomainCard("c"), dutch))
    }
}
