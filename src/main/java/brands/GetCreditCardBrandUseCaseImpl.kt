/*
 * Maps a card number to a CardBrand by its leading digits.
 */
package brands

import cardbrand.CardBrand
import cardbrand.GetCreditCardBrandUseCase

class GetCreditCardBrandUseCaseImpl : GetCreditCardBrandUseCase {
    override fun getBrand(number: String): CardBrand {
        // Non-digits are dropped and short input is padded with zeros, so "37" gives 3700 and ""
        // gives 0, which ends in UNKNOWN.
        val prefix = number.filter(Char::isDigit).take(4).padEnd(4, '0').toInt()
        return when {
            // This test reads the raw string; the branches below read only the filtered digits.
            number.startsWith("4") -> CardBrand.VISA
            prefix in 5100..5599 || prefix in 2221..2720 -> CardBrand.MASTERCARD
            prefix / 100 == 34 || prefix / 100 == 37 -> CardBrand.AMEX
            prefix == 6011 || prefix / 100 == 65 || prefix in 6440..6499 -> CardBrand.DISCOVER
            else -> CardBrand.UNKNOWN
        }
    }
}
