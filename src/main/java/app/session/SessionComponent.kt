/*
 * Config carries the endpoint and the SDK modules. Storage is built from SdkHolder's storage
 * factory over its shared event queue, and the config provider from the endpoint and SdkHolder's
 * API key. SessionModule records a start event when attached and an end event when detached.
 */
package app.session

import android.content.Context
import config.ConfigProvider
import config.DefaultConfigProvider
import module.SdkModule
import queue.SdkEvent
import sdk.SdkComponent
import tracking.EventTracker

/** The SDK's session: from its start to its stop; its events go through the SDK's queue to [Config.endpoint]. */
class SessionComponent : ComponentManager<SdkEvent, SessionComponent.Config>() {
    class Config(val endpoint: String, private val modules: List<SdkModule>) : SdkComponent.Config {
        override fun modules() = modules
    }

    override fun onCreateStorage(context: Context, config: Config) = SdkHolder.storageFactory.create(SdkHolder.eventQueue)

    override fun onCreateConfigProvider(config: Config): ConfigProvider = DefaultConfigProvider(config.endpoint, SdkHolder.apiKey)
}

/** Tracks where a session starts and ends. */
class SessionModule : SdkModule {
    private var tracker: EventTracker? = null

    override fun attach(tracker: EventTracker) {
        this.tracker = tracker
        tracker.track("session_start", emptyMap())
    }

    override fun detach() {
        // The safe call means a detach without an earlier attach records nothing; clearing tracker
        // stops a second detach from recording again.
        tracker?.track("session_end", emptyMap())
        tracker = null
    }
}
