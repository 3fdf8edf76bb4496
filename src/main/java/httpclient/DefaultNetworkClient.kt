/*
 * Runs a request synchronously on a copy of the given client, or the SDK-wide one, with the SDK's
 * call timeout added. It returns the status code, or 0 when an I/O error occurs.
 */
package httpclient

import app.session.SdkHolder
import java.io.IOException
import java.util.concurrent.TimeUnit
import network.NetworkClient
import okhttp3.OkHttpClient
import okhttp3.Request

/** The SDK's calls on [client] (by default SdkHolder.config), each given SdkHolder.uploadTimeoutMillis. */
class DefaultNetworkClient(private val client: OkHttpClient? = null) : NetworkClient {
    override fun execute(request: Request): Int = try {
        (client ?: SdkHolder.config).newBuilder().callTimeout(SdkHolder.uploadTimeoutMillis, TimeUnit.MILLISECONDS).build()
            .newCall(request).execute().use { it.code }
    } catch (e: IOException) {
        0
    }
}
