/*
 * Gives every test the same setup. Before each test the backend is started and the ride clock is
 * tied to the looper's uptime. After each test the Firebase instances are cleared. Subclasses
 * reach the app's dependencies through component.
 */
package com.belronex.passengerapp

import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import backend.StandInBackend
import backend.rideClock
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the tests: Robolectric creates the manifest's PassengerAppApplication for each test, and
 * its onCreate registers the "primary" FirebaseApp, which lives in a static map across tests. The
 * app's services reach the stand-in backend, started once; its rides move by the looper's clock,
 * which the tests move on.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startBackend() {
        StandInBackend.start()
        // Under Robolectric, uptimeMillis moves with the main looper's clock, so idleFor calls in
        // a test move rides on.
        rideClock = SystemClock::uptimeMillis
    }

    /** The app's component, as the started app built it. */
    val component: AppComponentImpl
        get() = ApplicationProvider.getApplicationContext<PassengerAppApplication>().generatedComponent() as AppComponentImpl

    /**
     * Clearing lets the next test's application register the primary FirebaseApp again without a
     * name clash.
     */
    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()
}
