/*
 * A brand lookup whose format defaults to getBrand, so an implementation needs only getBrand.
 */
package cardbrand

/** Tells a card's brand from the first digits of its number. */
interface GetCreditCardBrandUseCase {
    fun getBrand(number: String): CardBrand

    /** How a number that starts with [input] is entered and shown: its brand's length and gaps. */
    fun format(input: String): CardBrand = getBrand(input)
}
