/*
 * handle returns this object, so tracking through the handle follows the same buffer-or-forward
 * rule. Registered modules go into a concurrent set, so a repeated module is kept once.
 */
package events

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import module.SdkModule
import queue.EventQueue
import queue.SdkEvent
import tracking.EventTracker

/**
 * The SDK's event queue (no arguments): keeps the tracked events in order until they are taken.
 * Given a [tracker], it is the tracker of one component start instead: it adds the app's package,
 * language and version to each event's attributes and hands the event on.
 */
class DefaultEventQueue(
    private val context: Context? = null,
    private val language: String = "",
    private val appVersion: String = "",
    private val tracker: EventTracker? = null,
) : EventQueue, EventTracker {
    private val events = ConcurrentLinkedQueue<SdkEvent>()
    val modules: MutableSet<SdkModule> = ConcurrentHashMap.newKeySet()

    override fun track(name: String, attributes: Map<String, Any?>) {
        // The added map is on the right of +, so its keys replace any same-named attributes the
        // caller passed.
        tracker?.track(name, attributes + mapOf("package" to context?.packageName, "language" to language, "appVersion" to appVersion))
            ?: events.add(SdkEvent(name, attributes))
    }

    override fun handle(): EventTracker = this

    override fun register(module: SdkModule) {
        modules += module
    }

    /**
     * Polls at most max events, fewer once the queue is empty; with max 0 nothing is polled.
     */
    override fun take(max: Int): List<SdkEvent> = generateSequence { events.poll() }.take(max).toList()
}
