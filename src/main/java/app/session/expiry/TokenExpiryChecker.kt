/*
 * Reports whether the stored id token has expired by reading its exp claim, using tokens loaded
 * from the repository. A failed load, or a token without exp, becomes a CardLookupFailure rather
 * than an answer.
 */
package app.session.expiry

import errors.DomainError
import java.time.ZonedDateTime
import results.CardLookupResult
import tokens.TokenRepository
import utils.parseClaims

class TokenExpiryChecker(private val repository: TokenRepository) : ExpiryCheck {
    override fun checkExpiry(): CardLookupResult<Boolean> =
        when (val result = repository.loadTokens()) {
            is CardLookupResult.CardLookupSuccess -> {
                // exp is compared in epoch seconds. With exp 1000 and a current time of 1001 the
                // result is true, while at exactly 1000 it is still false.
                parseClaims(result.value.idToken)?.exp?.let { exp ->
                    // Expired once the current time is past the "exp" claim
                    CardLookupResult.CardLookupSuccess(ZonedDateTime.now().toEpochSecond() > exp.toLong())
                } ?: CardLookupResult.CardLookupFailure(
                    DomainError("Token missing expiration."),
                )
            }
            is CardLookupResult.CardLookupFailure ->
                CardLookupResult.CardLookupFailure(DomainError("Unable to check tokens."))
        }
}
