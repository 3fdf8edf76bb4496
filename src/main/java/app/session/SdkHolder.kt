/*
 * Holds process-wide SDK settings and shared services in one object, which ComponentManager reads
 * when starting a component. The enabled flag, network client, request handler, log level and
 * upload executor feed the event sender. Language, app version and the event queue feed each
 * module's tracker. Most fields are mutable with defaults, so they can be replaced before a start.
 */
package app.session

import android.content.Context
import cache.CacheStore
import cache.DefaultCacheStore
import datastore.DataStore
import events.DefaultEventQueue
import httpclient.DefaultNetworkClient
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import logging.DefaultLogger
import logging.Logger
import network.NetworkClient
import okhttp3.OkHttpClient
import persistence.DefaultDataStore
import queue.EventQueue
import request.DefaultRequestHandler
import request.RequestHandler
import storage.StorageFactory
import tracking.EventTracker

/**
 * Shared executors, services and settings used by the SDK components.
 */
object SdkHolder {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var persistenceExecutorService: ExecutorService

    /**
     * It is passed to DefaultEventSender whenever enabled is true, so it must be assigned before
     * such a start.
     */
    lateinit var uploadExecutorService: ScheduledThreadPoolExecutor

    var cacheStore: CacheStore = DefaultCacheStore()

    /**
     * 45 seconds, stored as 45000 milliseconds.
     */
    val sessionTimeoutMillis = TimeUnit.SECONDS.toMillis(45)

    /**
     * 5 seconds, stored as 5000 milliseconds.
     */
    val uploadTimeoutMillis = TimeUnit.SECONDS.toMillis(5)

    val initialized = AtomicBoolean(false)

    /**
     * The weak reference does not keep the context alive, so get() returns null until one is set
     * or after it is collected.
     */
    var appContext = WeakReference<Context?>(null)

    var storageFactory = StorageFactory(emptyMap())

    var networkClient: NetworkClient = DefaultNetworkClient()

    var requestHandler: RequestHandler = DefaultRequestHandler()

    var dataStore: DataStore = DefaultDataStore()

    var eventQueue: EventQueue = DefaultEventQueue()

    var logger: Logger = DefaultLogger()

    var config = OkHttpClient()

    var eventTracker: EventTracker? = null

    var sdkVersionTag: String? = null

    var apiKey: String = ""

    var userId: String = ""

    var deviceId: String = ""

    var appVersion: String = ""

    var platformName: String = "android"

    var sdkVersion: String = "1.11.1"

    var enabled: Boolean = true

    var language: String = ""

    var region: String = ""

    var logLevel: Int = 2
}
