/*
 * A single-method callback, so a lambda can serve as the handler.
 */
package app.injection.screens

/** Told by ActivityResultObserver (kind 0) that what it observes has changed. */
fun interface StateChangeHandler {
    fun onStateChanged()
}
