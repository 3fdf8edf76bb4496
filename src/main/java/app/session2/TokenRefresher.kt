/*
 * Refreshes the session with the stored refresh and id tokens. A failed token load and a null from
 * refreshSession both yield Failed.
 */
package app.session2

import extensions.refreshSession
import refresh.RefreshResult
import results.CardLookupResult
import tokens.TokenRepository

class TokenRefresher(private val repository: TokenRepository) : SessionRefresher {
    /**
     * The refreshSession callback ignores both of its arguments and always maps to Success.
     */
    override fun refresh(): RefreshResult =
        when (val result = repository.loadTokens()) {
            is CardLookupResult.CardLookupSuccess ->
                refreshSession(result.value.refreshToken, result.value.idToken) { _, _ -> RefreshResult.Success }
                    ?: RefreshResult.Failed
            is CardLookupResult.CardLookupFailure ->
                RefreshResult.Failed
        }
}
