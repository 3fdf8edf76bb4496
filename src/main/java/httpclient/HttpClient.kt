/*
 * Builds one OkHttp client with two interceptors that run in order. The first adds the session's
 * bearer token to API calls, and the second can send API-host calls to a backend named by a system
 * property. Authorization runs first and so sees the original host; swapping the two would leave
 * redirected calls without a token.
 */
package httpclient

import app.session.expiry.TokenExpiryChecker
import app.session2.TokenRefresher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import results.CardLookupResult.CardLookupSuccess
import tokens.TokenRepository

/**
 * The app's HTTP client, shared by the services. While the system property [LOCAL_BACKEND] holds
 * an address (the start runner and the tests set it to the stand-in backend on this machine),
 * requests to the passenger API host go to that address instead. With the session's [tokens], calls
 * to the API carry its ID token, renewed first when it has expired.
 */
class HttpClient(private val tokens: TokenRepository? = null) {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(::authorize).addInterceptor { chain ->
        val request = chain.request()
        // Read on every request, so setting or clearing the property takes effect without
        // rebuilding the client. Only the scheme, host and port change; the path and query stay.
        val local = System.getProperty(LOCAL_BACKEND)?.toHttpUrl()
        chain.proceed(
            if (local == null || request.url.host != API_HOST) request
            else request.newBuilder()
                .url(request.url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build())
                .build()
        )
    }.build()

    /** Calls that name their own authorization (the feature flag proxy's key) keep it. */
    private fun authorize(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (tokens == null || request.url.host != API_HOST || request.header("Authorization") != null) return chain.proceed(request)
        // Locking on the repository means concurrent requests check expiry and refresh one at a
        // time. When no ID token can be loaded, the request goes on without a header.
        val idToken = synchronized(tokens) {
            if ((TokenExpiryChecker(tokens).checkExpiry() as? CardLookupSuccess)?.value == true) TokenRefresher(tokens).refresh()
            (tokens.loadTokens() as? CardLookupSuccess)?.value?.idToken
        } ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $idToken").build())
    }

    companion object {
        const val API_HOST = "api.ridehailing.example"
        const val LOCAL_BACKEND = "passengerapi.local.url"
    }
}
