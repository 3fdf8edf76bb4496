/*
 * Shared helpers for the Robolectric booking tests: opening the home screen, reaching its
 * component and current fragment, and waiting on async work. openHome returns only after await
 * sees taxis on the map. await repeatedly drains the main looper, and settle joins a view model's
 * jobs before draining.
 */
package booking

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentImpl
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Casts to the concrete activity component so that tests can read its view models and factories.
 */
val BookingActivity.components get() = component as AppComponentImpl.ActivityComponentImpl

/** The screen that the booking graph shows. */
val BookingActivity.screen: Fragment get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

/** Opens the launcher, once its home map has located the user and found the taxis around. */
fun openHome(): BookingActivity = Robolectric.buildActivity(BookingActivity::class.java).setup().get().also { activity ->
    await { activity.components.driversAroundMeViewModel.state.drivers.isNotEmpty() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds while the app's requests to the stand-in backend come back (10 s at most). */
fun await(done: () -> Boolean) {
    // 1000 rounds with 10 ms sleeps bound the wait at about 10 s of sleeping, plus the time spent
    // idling.
    repeat(1000) {
        idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("not done within 10 s")
}

/** Waits for the view model's running jobs (none of them waiting for the main thread), then runs what they posted. */
fun ViewModel.settle() {
    // Joins only the direct children present at this moment; jobs launched later are not waited
    // for.
    runBlocking { viewModelScope.coroutineContext.job.children.toList().joinAll() }
    idle()
}
