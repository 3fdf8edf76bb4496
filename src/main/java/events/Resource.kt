/*
 * Only getContentIfNotHandled sets the handled flag, so reading data never consumes the content.
 */
package events

/**
 * A one-time event carried by LiveData: its content is handed out once, so a screen that observes
 * again (after a rotation, say) does not act on it twice.
 */
class Resource<out T>(private val content: T) {
    /**
     * The private setter keeps outside code from setting or clearing the flag.
     */
    var hasBeenHandled = false
        private set

    /** The content, handled or not. */
    val data: T get() = content

    /** Returns the content the first time and null afterwards. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
