/*
 * Listens to activity lifecycle callbacks and keeps a weak reference to the activity most recently
 * created or resumed, clearing it when that activity is destroyed. Callers read it through
 * currentContext, currentActivity or ActivityHolder's activity.
 */
package provider

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityHolder
import java.lang.ref.WeakReference

/**
 * Tracks the activity in front, so code outside the screens can start intents and navigate from
 * it. Registered by PassengerAppApplication before any activity is created.
 */
class ContextProvider(private val application: Application) : Application.ActivityLifecycleCallbacks, ActivityHolder {

    /**
     * Held weakly, so this long-lived object doesn't keep an activity from being garbage
     * collected.
     */
    private var current: WeakReference<Activity>? = null

    /** The resumed (or last created) activity, else the application. */
    fun currentContext(): Context = current?.get() ?: application

    /**
     * Null when nothing is tracked or the tracked activity isn't a FragmentActivity, though
     * currentContext still returns that activity.
     */
    fun currentActivity(): FragmentActivity? = current?.get() as? FragmentActivity

    override val activity get() = currentActivity()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the tracked one: if A is resumed and then B
        // is created, A's later destruction leaves B in place.
        if (current?.get() === activity) current = null
    }

    /**
     * Pausing or stopping doesn't clear the reference, so a paused activity stays current until it
     * is replaced or destroyed.
     */
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
