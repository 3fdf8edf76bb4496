/*
 * Sends stored events to a network endpoint at intervals on a shared scheduled executor. start
 * schedules the repeating send, and stop cancels it without interrupting a send that is running.
 */
package sender

import android.util.Log
import config.ConfigProvider
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import network.NetworkClient
import request.RequestHandler

/** Sends a component's stored events while started. */
interface EventSender {
    fun start()

    fun stop()
}

/**
 * Every [PERIOD_MS] on [executor], sends the stored batch (from [querier]) to the configured
 * endpoint; a batch that fails is logged (at [logLevel] or above) and dropped.
 */
class DefaultEventSender<T>(
    private val querier: () -> List<T>,
    private val configProvider: ConfigProvider,
    private val networkClient: NetworkClient,
    private val requestHandler: RequestHandler,
    private val logLevel: Int,
    private val executor: ScheduledThreadPoolExecutor,
) : EventSender {
    private var task: ScheduledFuture<*>? = null

    override fun start() {
        // With a fixed delay, each send starts five seconds after the previous one ends, so sends
        // on this task never overlap; the first one runs five seconds after start.
        task = executor.scheduleWithFixedDelay(::send, PERIOD_MS, PERIOD_MS, TimeUnit.MILLISECONDS)
    }

    override fun stop() {
        // cancel(false) lets a running send finish. If the sender was never started, task is null
        // and nothing happens.
        task?.cancel(false)
    }

    private fun send() {
        // Skips the request when there are no events or no endpoint is configured.
        val batch = querier().takeIf { it.isNotEmpty() && configProvider.endpoint.isNotEmpty() } ?: return
        val status = networkClient.execute(requestHandler.request(configProvider, batch))
        // A non-2xx status is only logged. Logging happens when the configured level is WARN or
        // lower, e.g. with logLevel Log.DEBUG, and is silent at Log.ERROR.
        if (status !in 200..299 && Log.WARN >= logLevel) Log.w("EventSender", "${batch.size} events not sent: $status")
    }

    private companion object {
        const val PERIOD_MS = 5000L
    }
}
