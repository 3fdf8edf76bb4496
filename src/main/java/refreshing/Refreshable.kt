/*
 * Implemented by state that can load itself again on request.
 */
package refreshing

/** A screen's state that can be loaded again. */
interface Refreshable {
    fun refresh()
}
