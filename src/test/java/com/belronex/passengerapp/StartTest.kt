/*
 * Checks start-up as Robolectric runs it. The first test inspects the application created from the
 * manifest: its injected fields, the Firebase app it registered, and the work its initializers
 * finish once the main looper runs. The second test launches the manifest's launcher activity. It
 * checks the activity's injection, the current-activity tracking and the booking graph's start
 * destination.
 */
package com.belronex.passengerapp

import android.app.NotificationManager
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import booking.BookingActivity
import com.belronex.klmtaxis.R
import com.google.firebase.FirebaseApp
import crashreporting.InitializeCrashReportingUseCase
import datadog.InitializeDatadogUseCase
import maps.InitializeMapUseCase
import notifications.InitializeNotificationsUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import provider.ContextProvider

class StartTest : AppTest() {

    @Test
    fun applicationIsInjectedByItsComponentAndStartsItsServices() {
        val app = ApplicationProvider.getApplicationContext<PassengerAppApplication>()
        assertTrue(app.generatedComponent() is AppComponentImpl)
        assertTrue(app.contextProvider is ContextProvider)
        assertTrue(app.initializeCrashReportingUseCase is InitializeCrashReportingUseCase)
        assertTrue(app.initializeDatadogUseCase is InitializeDatadogUseCase)
        assertTrue(app.initializeMapUseCase is InitializeMapUseCase)
        assertTrue(app.initializeNotificationsUseCase is InitializeNotificationsUseCase)
        // The Firebase initializer must hold the application itself as its context.
        assertEquals(app, app.initializeFirebaseUseCase.context)

        // The instance is looked up by the name "primary", and its options must come from the
        // app's string resources.
        val options = FirebaseApp.getInstance("primary").options
        assertEquals(app.getString(R.string.firebase_client_project_id), options.projectId)
        assertEquals(app.getString(R.string.firebase_client_application_id), options.applicationId)

        // Runs queued main-thread work first, so map start-up and the notification channel are
        // checked after anything the initializers posted.
        shadowOf(app.mainLooper).idle()
        assertTrue((app.initializeMapUseCase as InitializeMapUseCase).started)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(InitializeNotificationsUseCase.CHANNEL_ID))
    }

    @Test
    fun launcherFromTheManifestOpensTheBookingHost() {
        val app = ApplicationProvider.getApplicationContext<PassengerAppApplication>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass throws if the launcher is not a FragmentActivity. The cast below fails unless
        // it is BookingActivity.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(FragmentActivity::class.java)
        val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get() as BookingActivity

        assertTrue(activity.component is AppComponentImpl.ActivityComponentImpl)
        // The ContextProvider must report the resumed launcher as the current activity.
        assertEquals(activity, app.contextProvider.currentActivity())
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment
        // booking_home must be the start destination, reached without any navigation call.
        assertEquals(R.id.booking_home, host.navController.currentDestination?.id)
    }
}
