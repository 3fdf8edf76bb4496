/*
 * Checks token expiry and refresh against the backend. An expired token saved in the repository
 * must be replaced before a user call goes out. Missing, malformed or refused tokens must come
 * back as failures.
 */
package httpclient

import android.util.Base64
import app.session.expiry.TokenExpiryChecker
import app.session2.TokenRefresher
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import refresh.RefreshResult
import results.CardLookupResult.CardLookupFailure
import results.CardLookupResult.CardLookupSuccess
import tokens.Tokens

class HttpClientTest : AppTest() {
    /**
     * A JWT-shaped token whose payload has exp one minute in the past. It is encoded URL-safe,
     * without padding or line breaks, and has an empty signature.
     */
    private val expired = "e30." + Base64.encodeToString("""{"sub":"U1","exp":${System.currentTimeMillis() / 1000 - 60}}""".toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + "."

    @Test
    fun anExpiredTokenIsRefreshedBeforeACall() = runBlocking {
        val tokens = component.tokenRepository
        tokens.saveTokens(Tokens(expired, "refresh-U1"))
        // checkExpiry reports true for an expired token.
        assertEquals(true, (TokenExpiryChecker(tokens).checkExpiry() as CardLookupSuccess).value)

        assertTrue(component.userRemoteService.getUser().isSuccessful)
        // The refresh token changed, so a refresh happened during the call.
        assertNotEquals("refresh-U1", (tokens.loadTokens() as CardLookupSuccess).value.refreshToken)
        assertEquals(false, (TokenExpiryChecker(tokens).checkExpiry() as CardLookupSuccess).value)
    }

    @Test
    fun unreadableTokensAndARefusedRefreshFail() {
        val tokens = component.tokenRepository
        // With nothing saved yet, the check fails.
        assertTrue(TokenExpiryChecker(tokens).checkExpiry() is CardLookupFailure)
        tokens.saveTokens(Tokens("not-a-jwt", "refresh-unknown"))
        assertTrue(TokenExpiryChecker(tokens).checkExpiry() is CardLookupFailure)
        // The backend refuses an unknown refresh token.
        assertEquals(RefreshResult.Failed, TokenRefresher(tokens).refresh())
    }
}
