package queue

import module.SdkModule
import tracking.EventTracker

/** An event of the SDK: its name, attributes and time (epoch ms). */
class SdkEvent(val name: String, val attributes: Map<String, Any?>, val time: Long = System.currentTimeMillis())

/** The SDK's queue of events waiting to be stored and sent. */
interface EventQueue {
    /** Where trackers put events into the queue. */
    fun handle(): EventTracker

    /** Adds a module to those feeding the queue. */
    fun register(module: SdkModule)

    /** Takes up to [max] of the oldest events out of the queue. */
    fun take(max: Int): List<SdkEvent>
}
