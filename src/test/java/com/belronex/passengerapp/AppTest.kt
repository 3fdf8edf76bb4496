package com.belronex.passengerapp

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import backend.StandInBackend
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the tests: Robolectric creates the manifest's PassengerAppApplication for each test, and
 * its onCreate registers the "primary" FirebaseApp, which lives in a static map across tests. The
 * app's services reach the stand-in backend, started once.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startBackend() {
        StandInBackend.start()
    }

    /** The app's component, as the started app built it. */
    val component: AppComponentImpl
        get() = ApplicationProvider.getApplicationContext<PassengerAppApplication>().generatedComponent() as AppComponentImpl

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()
}
