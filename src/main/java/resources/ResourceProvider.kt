/*
 * Navigation and UI-thread access that the profile screens call instead of using the activity.
 */
package resources

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The profile screens' way on (settings.SettingsActivity): another screen, back, the end of the settings. */
interface ResourceProvider {
    fun open(fragment: Class<out Fragment>, args: Bundle? = null)
    fun back()
    fun finish()
    fun runOnUiThread(action: Runnable)
}
