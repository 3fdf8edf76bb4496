/*
 * A fun interface, so a lambda can receive named events with their attributes.
 */
package tracking

/** Where the SDK's modules track their events. */
fun interface EventTracker {
    fun track(name: String, attributes: Map<String, Any?>)
}
