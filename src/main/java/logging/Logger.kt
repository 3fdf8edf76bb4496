/*
 * Routes log lines through an interface whose companion delegates to DefaultLogger, so
 * Logger.log(...) writes to Android's log at the category's priority.
 */
package logging

import android.util.Log

/** How important a log line is: its Android log priority. */
enum class LogCategory(val priority: Int) {
    INFO(Log.INFO),
}

/** Writes the app's log lines; Logger.log writes through the default logger. */
interface Logger {
    fun log(category: LogCategory, tag: String, message: String)

    /**
     * A single DefaultLogger serves every call made on the companion.
     */
    companion object : Logger by DefaultLogger()
}

/** Writes to Android's log. */
class DefaultLogger : Logger {
    override fun log(category: LogCategory, tag: String, message: String) {
        Log.println(category.priority, tag, message)
    }
}
