/*
 * Checks a favourite's name and returns it, or a DomainError.
 */
package app.validation

import errors.DomainError
import results.CardLookupResult

/** A favourite's name: not blank, at most [MAX_LENGTH] characters. */
class NameValidator {
    /**
     * Length counts chars: exactly 30 passes and 31 fails, as does all-whitespace text.
     */
    fun validate(name: String): CardLookupResult<String> =
        if (name.isNotBlank() && name.length <= MAX_LENGTH) CardLookupResult.CardLookupSuccess(name)
        else CardLookupResult.CardLookupFailure(DomainError("A name has 1 to $MAX_LENGTH characters"))

    companion object {
        const val MAX_LENGTH = 30
    }
}
