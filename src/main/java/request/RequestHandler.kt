/*
 * Turns a batch of SDK events into the OkHttp request that uploads them; the default
 * implementation sends one JSON POST to the configured endpoint.
 */
package request

import app.session.SdkHolder
import config.ConfigProvider
import http.CallFactories
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Makes the call that sends a batch of events. */
fun interface RequestHandler {
    fun request(config: ConfigProvider, events: List<*>): Request
}

/** A JSON POST to the endpoint: the device, platform and SDK version with the events; the key authorizes it. */
class DefaultRequestHandler : RequestHandler {
    override fun request(config: ConfigProvider, events: List<*>): Request {
        // SdkHolder's values are read on every call, so a changed user or region shows in the next
        // batch; the events go in as given for Gson to serialize.
        val body = mapOf(
            "deviceId" to SdkHolder.deviceId, "userId" to SdkHolder.userId, "platform" to SdkHolder.platformName,
            "sdkVersion" to SdkHolder.sdkVersion, "region" to SdkHolder.region, "events" to events,
        )
        // The API key is the whole Authorization header value, with no scheme prefix.
        return Request.Builder().url(config.endpoint).header("Authorization", config.apiKey)
            .post(CallFactories.gson.toJson(body).toRequestBody("application/json".toMediaType())).build()
    }
}
