/** Stand-in for the Unleash proxy client SDK's polling settings (see io.getunleash.UnleashClient). */
package io.getunleash.polling

/** Told after each poll that changed the toggles. */
interface TogglesUpdatedListener {
    fun onTogglesUpdated()
}

/** Poll the proxy every [intervalSeconds], first at once. */
class PollingMode(val intervalSeconds: Long, val listener: TogglesUpdatedListener)

object PollingModes {
    fun autoPoll(intervalSeconds: Long, listener: TogglesUpdatedListener) = PollingMode(intervalSeconds, listener)
}
