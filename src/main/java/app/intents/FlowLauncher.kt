/*
 * Starts the activity named by a FlowRequest's class name and attaches any bundle as extras. The
 * class is loaded by name at call time, so a missing class is logged and rethrown as
 * FlowNotFoundException rather than ClassNotFoundException.
 */
package app.intents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import exceptions.FlowNotFoundException
import logging.Logging
import utils.tagFor

class FlowLauncher(
    private val context: Context,
    private val newTaskSupplier: () -> Boolean,
) : FlowStarter {

    override fun startFlow(flow: FlowRequest, bundle: Bundle?) {
        try {
            val screenClass = Class.forName(flow.className)
            val intent = Intent().setClass(context, screenClass)
            // When newTaskSupplier returns true, only NEW_TASK is set, and the request's clearTop
            // and clearTask are ignored.
            if (newTaskSupplier()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                if (flow.clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (flow.clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            bundle?.let { intent.putExtras(it) }
            context.startActivity(intent)
        } catch (exception: ClassNotFoundException) {
            val message = "Flow for class name : ${flow.className} is unavailable."
            Logging.e(tagFor(this), message, exception)
            throw FlowNotFoundException(message)
        }
    }
}
