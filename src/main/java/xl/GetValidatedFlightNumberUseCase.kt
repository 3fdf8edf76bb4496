/*
 * Checks the flight numbers that users type.
 */
package xl

import errors.DomainError
import results.CardLookupResult

/** A flight number is an airline's two-character code, one to four digits and an optional letter, e.g. "KL1234". */
class GetValidatedFlightNumberUseCase {
    fun validate(number: String): CardLookupResult<String> =
        if (FLIGHT_NUMBER.matches(number)) CardLookupResult.Success(number) else CardLookupResult.Failure(DomainError("Not a flight number: $number"))

    private companion object {
        // The whole string must match: "KL1234" and "KL1234A" pass, while "kl1234" and "KL12345"
        // fail, since letters must be capitals.
        val FLIGHT_NUMBER = Regex("[A-Z0-9]{2}[0-9]{1,4}[A-Z]?")
    }
}
