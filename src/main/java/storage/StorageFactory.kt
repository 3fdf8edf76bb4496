/*
 * Builds storages that read the SDK event queue in batches and add fixed attributes to every
 * event.
 */
package storage

import queue.EventQueue
import queue.SdkEvent
import store.Storage

/** Makes the components' storages: over the SDK's event queue, each event given the [attributes] too. */
class StorageFactory(private val attributes: Map<String, Any?>) {
    fun create(queue: EventQueue): Storage<SdkEvent> = object : Storage<SdkEvent> {
        // Each call asks the queue for BATCH_SIZE events; where a key is in both maps, the event's
        // own value wins, because plus keeps the right-hand map's entry.
        override fun querier(): () -> List<SdkEvent> = {
            queue.take(BATCH_SIZE).map { SdkEvent(it.name, attributes + it.attributes, it.time) }
        }
    }

    private companion object {
        const val BATCH_SIZE = 50
    }
}
