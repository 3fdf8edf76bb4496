/**
 * Stand-in backend (see StandInBackend): the auth service's sessions. The signed-in passenger
 * (UserRoutes' U1) holds one, under the refresh token "refresh-U1"; a refresh trades a refresh token
 * for a new one and a new ID token (an unsigned JWT: sub, iat and exp an hour later).
 */
package backend

import java.util.Base64
import java.util.UUID
import tokens.RefreshRequest
import tokens.Tokens

fun Routes.authRoutes(@Suppress("UNUSED_PARAMETER") state: BackendState) {
    val sessions = mutableMapOf("refresh-U1" to "U1")

    post("v1/auth/refresh") {
        val user = sessions.remove(body<RefreshRequest>().refreshToken) ?: fail(401, "SESSION-ENDED", "Sign in again")
        val refreshToken = "refresh-${UUID.randomUUID()}"
        sessions[refreshToken] = user
        val now = System.currentTimeMillis() / 1000
        fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        Tokens(part("""{"alg":"none"}""") + "." + part("""{"sub":"$user","iat":$now,"exp":${now + 3600}}""") + ".", refreshToken)
    }
}
