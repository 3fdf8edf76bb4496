/*
 * Exposes the foreground activity, possibly null; currentActivity returns that same value.
 */
package app.activity

import androidx.activity.ComponentActivity

/** The activity in front, whose store the providers' view model lookups read; provider.ContextProvider is it. */
interface ActivityHolder {
    val activity: ComponentActivity?
    val currentActivity get() = activity
}
