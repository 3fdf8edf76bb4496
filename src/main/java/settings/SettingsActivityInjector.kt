/*
 * Declares the activity component's inject call that onCreate makes for this screen.
 */
package settings

/** Activity-level injector of app.di.AppComponentBase for the settings screen. */
interface SettingsActivityInjector {
    fun inject(activity: SettingsActivity)
}
