/*
 * BookingActivity.onCreate calls inject before super.onCreate to set its component.
 */
package booking

/** Activity-level injector of app.di.AppComponentBase for the launcher. */
interface BookingActivityInjector {
    fun inject(activity: BookingActivity)
}
