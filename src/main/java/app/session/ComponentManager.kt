/*
 * Manages the lifecycle of an SDK component. start takes storage from the subclass and chooses a
 * real or a no-op event sender by SdkHolder.enabled. It then attaches each configured module to
 * one shared tracker, registers it with SdkHolder's event queue, and runs the subclass hooks. stop
 * undoes this: it detaches the modules, stops the sender, and swaps in fresh default storage and a
 * no-op sender. Subclasses must supply storage and a config provider and may override four hooks.
 */
package app.session

import android.content.Context
import config.ConfigProvider
import config.DefaultConfigProvider
import events.DefaultEventQueue
import java.util.concurrent.atomic.AtomicBoolean
import module.SdkModule
import noop.NoOpEventSender
import sdk.SdkComponent
import sender.DefaultEventSender
import sender.EventSender
import store.DefaultStorage
import store.Storage

/**
 * Base for SDK components: creates the storage, the event sender and the modules
 * on start and releases them on stop.
 */
abstract class ComponentManager<T, C : SdkComponent.Config> {

    var storage: Storage<T> = DefaultStorage()

    var configProvider: ConfigProvider = DefaultConfigProvider()

    var eventSender: EventSender = NoOpEventSender()

    val modules = mutableListOf<SdkModule>()

    val started = AtomicBoolean(false)

    fun start(context: Context, config: C) {
        // A second start while already started returns at once, without rebuilding storage or
        // adding modules again.
        if (started.get()) {
            return
        }

        storage = onCreateStorage(context, config)

        // The config provider is replaced only when sending is enabled; otherwise it keeps its
        // earlier value.
        eventSender = if (SdkHolder.enabled) {
            configProvider = onCreateConfigProvider(config)
            DefaultEventSender(
                storage.querier(),
                configProvider,
                SdkHolder.networkClient,
                SdkHolder.requestHandler,
                SdkHolder.logLevel,
                SdkHolder.uploadExecutorService
            )
        } else {
            NoOpEventSender()
        }

        eventSender.start()

        val submodules = config.modules()

        // One tracker, built from SdkHolder's language, app version and event queue handle, is
        // shared by every module.
        val tracker = DefaultEventQueue(
            context,
            SdkHolder.language,
            SdkHolder.appVersion,
            SdkHolder.eventQueue.handle()
        )

        val eventQueue = SdkHolder.eventQueue

        for (it in submodules) {
            modules.add(it)
            it.attach(tracker)
            eventQueue.register(it)
        }

        onStarted(context, config)
        // started becomes true only after onStarted, so isStarted reports false inside that hook
        // and true inside onPostStart.
        started.set(true)
        onPostStart(context)
    }

    fun isStarted(): Boolean = started.get()

    fun stop() {
        if (started.get()) {
            for (module in modules) {
                module.detach()
            }

            modules.clear()
            eventSender.stop()

            // Fresh defaults replace the released objects, so later reads of storage and
            // eventSender never reach the stopped ones.
            storage = DefaultStorage()
            eventSender = NoOpEventSender()

            // onClearState runs while started is still true, and onStopped runs after it has been
            // cleared.
            onClearState()
            started.set(false)
            onStopped()
        }
    }

    abstract fun onCreateStorage(context: Context, config: C): Storage<T>

    open fun onStarted(context: Context, config: C) {
    }

    open fun onPostStart(context: Context) {
    }

    open fun onStopped() {
    }

    open fun onClearState() {
    }

    abstract fun onCreateConfigProvider(config: C): ConfigProvider
}
