/*
 * Names an activity class and the clear-top and clear-task flags to launch it with.
 */
package app.intents

data class FlowRequest(
    val className: String,
    var clearTop: Boolean = false,
    var clearTask: Boolean = false,
) {
    override fun toString(): String = "Flow(className=$className, clearTop=$clearTop, clearTask=$clearTask)"
}
