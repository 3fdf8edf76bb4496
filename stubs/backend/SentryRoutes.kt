/**
 * Stand-in backend (see StandInBackend): Sentry's intake, which takes the envelopes that the SDK posts
 * for its one project (the DSN's, R.string.sentry_dsn), keeps the events in them and lists them. Another
 * project id finds no endpoint. The DSN reaches it through StandInBackend.SENTRY_PORT.
 */
package backend

import http.CallFactories

/** An event as the intake keeps it; its exception is the last of the chain, the one captured. */
class SentryEvent(
    val eventId: String?,
    val type: String?,
    val message: String?,
    val environment: String?,
    val release: String?,
    val user: Map<*, *>?,
)

/** The project that the DSN names. */
const val SENTRY_PROJECT = "7"

fun Routes.sentryRoutes(@Suppress("UNUSED_PARAMETER") state: BackendState) {
    val events = mutableListOf<SentryEvent>()

    // An envelope: its header line, then each item's header line and its payload (of the header's
    // length in bytes, or up to the line's end).
    post("api/$SENTRY_PROJECT/envelope") {
        val envelope = text.encodeToByteArray()
        var at = lineEnd(envelope, 0) + 1
        while (at < envelope.size) {
            val headerEnd = lineEnd(envelope, at)
            val header = json(envelope, at, headerEnd)
            val end = (header["length"] as? Number)?.let { headerEnd + 1 + it.toInt() } ?: lineEnd(envelope, headerEnd + 1)
            // Only event items are kept; sessions, transactions and attachments are skipped,
            // though Sentry stores them, and no key from the DSN is checked, though Sentry refuses
            // envelopes with a key it doesn't know.
            if (header["type"] == "event") {
                val event = json(envelope, headerEnd + 1, end)
                val exception = ((event["exception"] as? Map<*, *>)?.get("values") as? List<*>)?.lastOrNull() as? Map<*, *>
                events += SentryEvent(
                    event["event_id"] as String?, exception?.get("type") as String?, exception?.get("value") as String?,
                    event["environment"] as String?, event["release"] as String?, event["user"] as Map<*, *>?,
                )
            }
            at = end + 1
        }
        mapOf("id" to json(envelope, 0, lineEnd(envelope, 0))["event_id"])
    }
    get("api/$SENTRY_PROJECT/events") { events }
}

private fun lineEnd(bytes: ByteArray, from: Int) = (from until bytes.size).firstOrNull { bytes[it] == '\n'.code.toByte() } ?: bytes.size

private fun json(bytes: ByteArray, from: Int, to: Int): Map<*, *> =
    CallFactories.gson.fromJson(bytes.decodeToString(from, to), Map::class.java) ?: fail(400, "BAD-ENVELOPE", "An envelope line is empty")
