/*
 * Gives the store navigator the app's package name, read from the context.
 */
package tasks

import android.content.Context

/** The app's listing in the store: its package name. */
class StoreConfig(private val context: Context) {
    fun packageName(): String = context.packageName
}

class StoreNavigator(val config: StoreConfig)
