package com.belronex.passengerapp

import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the tests: Robolectric creates the manifest's PassengerAppApplication for each test, and
 * its onCreate registers the "primary" FirebaseApp, which lives in a static map across tests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()
}
