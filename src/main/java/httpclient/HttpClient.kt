package httpclient

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * The app's HTTP client, shared by the services. While the system property [LOCAL_BACKEND] holds
 * an address (the start runner and the tests set it to the stand-in backend on this machine),
 * requests to the passenger API host go to that address instead.
 */
class HttpClient {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        val local = System.getProperty(LOCAL_BACKEND)?.toHttpUrl()
        chain.proceed(
            if (local == null || request.url.host != API_HOST) request
            else request.newBuilder()
                .url(request.url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build())
                .build()
        )
    }.build()

    companion object {
        const val API_HOST = "api.ridehailing.example"
        const val LOCAL_BACKEND = "passengerapi.local.url"
    }
}
