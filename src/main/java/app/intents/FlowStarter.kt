/*
 * Callers name the flow to start and may pass a null bundle when there is nothing to send.
 */
package app.intents

import android.os.Bundle

/** Starts another screen flow of the app. */
interface FlowStarter {
    fun startFlow(flow: FlowRequest, bundle: Bundle?)
}
