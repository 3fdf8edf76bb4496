/*
 * Decodes the middle part of a JWT as URL-safe Base64 without padding and reads it as JSON with
 * the shared Gson; any failure yields null.
 */
package utils

import android.util.Base64
import http.CallFactories

/** The claims of a JWT that the app reads: when it expires (epoch seconds). */
class Claims(val exp: Long?)

/** The claims in [jwt]'s payload; null when it is no JWT. */
fun parseClaims(jwt: String): Claims? = runCatching {
    val payload = Base64.decode(jwt.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    CallFactories.gson.fromJson(String(payload), Claims::class.java)
}.getOrNull()
