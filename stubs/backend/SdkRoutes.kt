/**
 * Stand-in backend (see StandInBackend): the monitoring SDK's intake, which keeps the events of the
 * batches that the app sends, and lists them.
 */
package backend

fun Routes.sdkRoutes(@Suppress("UNUSED_PARAMETER") state: BackendState) {
    val events = mutableListOf<Any?>()

    post("sdk/v1/events") {
        events.addAll(body<Map<String, Any?>>()["events"] as? List<*> ?: fail(400, "EVENTS-MISSING", "A batch of events is required"))
        Unit
    }
    get("sdk/v1/events") { events }
}
