package logging

import android.util.Log

/** The app's log. */
object Logging {
    fun e(tag: String, message: String, throwable: Throwable? = null) = Log.e(tag, message, throwable)
}
