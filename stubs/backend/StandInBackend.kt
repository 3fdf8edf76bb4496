/**
 * Stand-in for the passenger backend (https://api.ridehailing.example/), which can't be had here:
 * a small HTTP server on 127.0.0.1 that keeps its data in memory (BackendState) and does what each
 * endpoint's name says. The start runner and the tests call start(), which points the app's HTTP
 * client at it (HttpClient.LOCAL_BACKEND). Each service group's endpoints are in one *Routes.kt
 * file, registered in GROUPS.
 */
package backend

import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import http.CallFactories
import httpclient.HttpClient
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream

object StandInBackend {
    private val GROUPS: List<Routes.(BackendState) -> Unit> = listOf(
        Routes::userRoutes,
        Routes::bookingRoutes,
        Routes::placeRoutes,
        Routes::offerRoutes,
        Routes::paymentRoutes,
        Routes::pairingRoutes,
        Routes::featureFlagRoutes,
        Routes::authRoutes,
        Routes::sdkRoutes,
        Routes::sentryRoutes,
    )

    /** The fixed port on 127.0.0.1 that the app's Sentry DSN (R.string.sentry_dsn) names. */
    const val SENTRY_PORT = 29371

    private var url: String? = null

    @Volatile
    private var routes = Routes()

    /**
     * Starts the server once per class loader, gives it fresh data at each call (each test starts
     * from the same state), points the client's setting at it and returns its URL.
     */
    @JvmStatic
    @Synchronized
    fun start(): String {
        routes = Routes().apply {
            val state = BackendState()
            GROUPS.forEach { it(state) }
        }
        val url = url ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).run {
            createContext("/") { routes.handle(it) }
            executor = Executors.newCachedThreadPool { Thread(it, "stand-in-backend").apply { isDaemon = true } }
            start()
            "http://127.0.0.1:${address.port}/"
        }
        this.url = url
        System.setProperty(HttpClient.LOCAL_BACKEND, url)
        if (System.getProperty(SENTRY_PORT_OPEN) == null) openSentryPort()
        return url
    }

    private const val SENTRY_PORT_OPEN = "backend.sentry.port.open"

    /**
     * Opens [SENTRY_PORT] once per JVM (each Robolectric class loader has its own StandInBackend): it
     * passes each request on to the backend that the last start() pointed the client's setting at.
     */
    private fun openSentryPort() {
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), SENTRY_PORT), 0).run {
            createContext("/") { exchange ->
                val target = URL(System.getProperty(HttpClient.LOCAL_BACKEND) + exchange.requestURI.toString().drop(1))
                val connection = target.openConnection() as HttpURLConnection
                connection.requestMethod = exchange.requestMethod
                exchange.requestHeaders.forEach { (name, values) -> connection.setRequestProperty(name, values.first()) }
                if (exchange.requestMethod == "POST") connection.apply { doOutput = true }.outputStream.use { exchange.requestBody.copyTo(it) }
                val status = connection.responseCode
                val reply = (connection.errorStream ?: connection.inputStream).use { it.readBytes() }
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(status, if (reply.isEmpty()) -1 else reply.size.toLong())
                exchange.responseBody.use { it.write(reply) }
            }
            start()
        }
        System.setProperty(SENTRY_PORT_OPEN, "true")
    }
}

/** A refusal: the reply is [status] with the body {"code", "message"}. */
class Failure(val status: Int, val code: String, message: String) : Exception(message)

fun fail(status: Int, code: String, message: String): Nothing = throw Failure(status, code, message)

class Call(private val params: Map<String, String>, val query: Map<String, String>, val text: String) {
    val id: String get() = params.getValue("id")
    fun double(name: String): Double? = query[name]?.toDoubleOrNull()
    inline fun <reified T> body(): T =
        CallFactories.gson.fromJson(text, T::class.java) ?: fail(400, "BAD-REQUEST", "A JSON body is required")
}

/**
 * The endpoints: a handler's result is the JSON body (200), or no body (204) for Unit. Handlers run
 * one at a time.
 */
class Routes {
    private class Route(val method: String, val path: List<String>, val handler: Call.() -> Any?)

    private val routes = mutableListOf<Route>()

    fun get(path: String, handler: Call.() -> Any?) = add("GET", path, handler)
    fun post(path: String, handler: Call.() -> Any?) = add("POST", path, handler)
    fun put(path: String, handler: Call.() -> Any?) = add("PUT", path, handler)
    fun delete(path: String, handler: Call.() -> Any?) = add("DELETE", path, handler)

    private fun add(method: String, path: String, handler: Call.() -> Any?) {
        routes += Route(method, path.split('/'), handler)
    }

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.rawQuery?.split('&')?.associate {
            decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
        }.orEmpty()
        var status = 200
        val body = try {
            // Fixed segments win over {parameters}, e.g. v1/addresses/reverse over v1/addresses/{id}.
            val route = routes.filter { it.method == exchange.requestMethod && matches(it.path, path) }
                .maxByOrNull { route -> route.path.count { !it.startsWith("{") } }
                ?: fail(404, "NOT-FOUND", "No endpoint ${exchange.requestMethod} ${exchange.requestURI.path}")
            val params = route.path.zip(path).filter { it.first.startsWith("{") }.associate { it.first.trim('{', '}') to it.second }
            // Sentry's SDK sends its envelopes gzip-compressed.
            val body = exchange.requestBody.let { if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(it) else it }
            val call = Call(params, query, body.readBytes().decodeToString())
            synchronized(this) { route.handler(call) }.takeIf { it != Unit }.also { if (it == null) status = 204 }
        } catch (e: Failure) {
            status = e.status
            mapOf("code" to e.code, "message" to e.message)
        } catch (e: JsonParseException) {
            status = 400
            mapOf("code" to "BAD-REQUEST", "message" to e.message)
        } catch (e: RuntimeException) {
            status = 500
            mapOf("code" to "INTERNAL", "message" to e.toString())
        }
        val bytes = body?.let { CallFactories.gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun matches(route: List<String>, path: List<String>) =
        route.size == path.size && route.zip(path).all { (r, p) -> r.startsWith("{") || r == p }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")
}
