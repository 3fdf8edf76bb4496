/**
 * Stand-in for the Unleash proxy client SDK (io.getunleash:unleash-android-proxy-sdk), which no
 * registry here serves: polls the proxy's toggles for the app's context over HTTP and answers from
 * the last answer. Scheduling runs on the main looper, the calls on OkHttp's threads.
 */
package io.getunleash

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import io.getunleash.cache.InMemoryToggleCache
import io.getunleash.polling.PollingMode
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Who asks: sent with each poll, so that the proxy answers for this app. */
class UnleashContext(val appName: String)

class UnleashConfig private constructor(
    val proxyUrl: String,
    val clientKey: String,
    val httpClient: OkHttpClient,
    val pollingMode: PollingMode?,
) {
    fun newBuilder() = Builder().proxyUrl(proxyUrl).clientKey(clientKey).httpClient(httpClient)

    class Builder {
        private var proxyUrl = ""
        private var clientKey = ""
        private var httpClient = OkHttpClient()
        private var pollingMode: PollingMode? = null

        fun proxyUrl(url: String) = apply { proxyUrl = url }
        fun clientKey(key: String) = apply { clientKey = key }
        fun httpClient(client: OkHttpClient) = apply { httpClient = client }
        fun pollingMode(mode: PollingMode) = apply { pollingMode = mode }
        fun build() = UnleashConfig(proxyUrl, clientKey, httpClient, pollingMode)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class UnleashClient private constructor(
    private val config: UnleashConfig,
    private val context: UnleashContext,
    private val cache: InMemoryToggleCache,
) : Callback {
    private val handler = Handler(Looper.getMainLooper())

    init {
        handler.post(::poll)
    }

    /** Whether the toggle was on at the last poll; off while unknown. */
    fun isEnabled(toggleName: String) = cache.toggles?.get(toggleName) == true

    private fun poll() {
        val url = config.proxyUrl.toHttpUrl().newBuilder().addQueryParameter("appName", context.appName).build()
        config.httpClient.newCall(Request.Builder().url(url).header("Authorization", config.clientKey).build()).enqueue(this)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (it.isSuccessful) {
                val toggles = Gson().fromJson(it.body!!.charStream(), Toggles::class.java).toggles.associate { t -> t.name to t.enabled }
                if (toggles != cache.toggles) {
                    cache.toggles = toggles
                    config.pollingMode?.listener?.onTogglesUpdated()
                }
            }
        }
        next()
    }

    override fun onFailure(call: Call, e: IOException) = next()

    private fun next() {
        config.pollingMode?.let { handler.postDelayed(::poll, it.intervalSeconds * 1000) }
    }

    private class Toggles(val toggles: List<Toggle>)

    private class Toggle(val name: String, val enabled: Boolean)

    class Builder {
        private lateinit var config: UnleashConfig
        private lateinit var context: UnleashContext
        private var cache = InMemoryToggleCache()

        fun unleashConfig(config: UnleashConfig) = apply { this.config = config }
        fun unleashContext(context: UnleashContext) = apply { this.context = context }
        fun cache(cache: InMemoryToggleCache) = apply { this.cache = cache }
        fun build() = UnleashClient(config, context, cache)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
