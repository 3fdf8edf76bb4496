/*
 * Feeds two intents straight into the messaging service's handleIntent. The first is a data
 * message, which must show a notification on the channel the notifications initializer creates.
 * The second is a new-token event, which must register the token in the backend's device list.
 */
package com.belronex.passengerapp.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belronex.passengerapp.AppTest
import com.google.firebase.messaging.FirebaseMessaging
import com.belronex.passengerapp.eventually
import com.belronex.passengerapp.standIn
import notifications.InitializeNotificationsUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PassengerAppMessagingServiceTest : AppTest() {
    @Test
    fun aMessageIsShownOnTheStartsChannelAndANewTokenRegistersTheDevice() {
        // Running queued work first lets the initializer create the channel before the message
        // arrives.
        shadowOf(Looper.getMainLooper()).idle()
        val manager = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(NotificationManager::class.java)!!
        val service = Robolectric.setupService(PassengerAppMessagingService::class.java)

        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("collapse_key", "ride-R1").putExtra("message", "Your taxi is outside"))
        // single fails unless the message produced exactly one notification.
        val shown = shadowOf(manager).allNotifications.single()
        // The channel the notification names must already exist.
        assertNotNull(manager.getNotificationChannel(shown.channelId))
        assertEquals(InitializeNotificationsUseCase.CHANNEL_ID, shown.channelId)
        assertEquals("Your taxi is outside", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "new"))
        // The expected token is read from FirebaseMessaging, not taken from the intent's extra.
        val token = component.firebaseApp.get(FirebaseMessaging::class.java).token.result
        // Registration can land after handleIntent returns, so the device list is polled for up to
        // ten seconds.
        assertTrue(eventually { standIn("v2/me/devices").contains(token) })
    }
}
