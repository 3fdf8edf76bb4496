/*
 * Registers the high-importance channel that SendNotificationUseCase posts to; it must run before
 * any message is shown.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.belronex.klmtaxis.R

/** Creates the channel that push messages are shown on. */
class InitializeNotificationsUseCase(private val context: Context) {

    fun execute() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH,
        )
        // Creating a channel that already exists only updates its name, so this can run on every
        // start.
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_ID = "passenger_notifications"
    }
}
