/*
 * Keeps session tokens in private shared preferences and renews them with a Retrofit refresh call.
 * loadTokens succeeds only when both keys are stored, saveTokens writes the two together, and
 * refresh posts both tokens, then stores any pair that comes back and returns it.
 */
package tokens

import android.content.Context
import errors.DataError
import java.io.IOException
import results.CardLookupResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The session's tokens: the ID token (a JWT) that calls carry, and the refresh token that renews it. */
class Tokens(val idToken: String, val refreshToken: String)

class RefreshRequest(val refreshToken: String, val idToken: String)

/** The auth service's session endpoint: trades a refresh token for new tokens. */
interface SessionApi {
    @POST("v1/auth/refresh")
    fun refresh(@Body request: RefreshRequest): Call<Tokens>
}

/** Keeps the signed-in session's tokens in the app's preferences, and renews them at the auth service. */
class TokenRepository(context: Context, private val api: SessionApi) : TokenProvider {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun loadTokens(): CardLookupResult<Tokens> {
        val idToken = prefs.getString(ID_TOKEN, null)
        val refreshToken = prefs.getString(REFRESH_TOKEN, null)
        // One stored token without the other counts as not signed in.
        return if (idToken != null && refreshToken != null) CardLookupResult.CardLookupSuccess(Tokens(idToken, refreshToken))
        else CardLookupResult.CardLookupFailure(DataError("Not signed in."))
    }

    fun saveTokens(tokens: Tokens) {
        // apply writes to disk in the background but updates the in-memory values first, so a
        // loadTokens right after this call reads the new pair.
        prefs.edit().putString(ID_TOKEN, tokens.idToken).putString(REFRESH_TOKEN, tokens.refreshToken).apply()
    }

    /** The new tokens, kept; null when the service refuses or can't be reached. */
    fun refresh(refreshToken: String, idToken: String): Tokens? = try {
        // execute blocks the calling thread, so call this off the main thread. A non-success
        // response has a null body, so it returns null and leaves the stored tokens unchanged.
        api.refresh(RefreshRequest(refreshToken, idToken)).execute().body()?.also(::saveTokens)
    } catch (e: IOException) {
        null
    }

    private companion object {
        /**
         * These are the preference keys, so renaming one makes tokens stored under the old key
         * unreadable.
         */
        const val ID_TOKEN = "id_token"
        const val REFRESH_TOKEN = "refresh_token"
    }
}
