package extensions

import tokens.TokenRepository

/** The session that refreshSession renews: the token repository that the app's component made. */
lateinit var sessionTokens: TokenRepository

/**
 * Trades the refresh token (with the ID token it belongs to) for new tokens, which the session
 * keeps; gives [onRefreshed]'s result for the new ID and refresh tokens, or null when that fails.
 */
fun <T> refreshSession(refreshToken: String, idToken: String, onRefreshed: (idToken: String, refreshToken: String) -> T): T? =
    sessionTokens.refresh(refreshToken, idToken)?.let { onRefreshed(it.idToken, it.refreshToken) }
