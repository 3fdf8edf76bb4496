/*
 * Turns a push message into an auto-cancelling notification titled with the app name and posts it
 * through the system NotificationManager.
 */
package notification

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.belronex.klmtaxis.R
import model.Notification
import notifications.InitializeNotificationsUseCase

/** Shows a push message on the channel that the start created; no message shows nothing. */
class SendNotificationUseCase(private val context: Context) {
    operator fun invoke(notification: Notification?) {
        notification ?: return
        // The channel id must match the channel that InitializeNotificationsUseCase creates, or
        // nothing shows on Android 8 and later; a malformed channelColor makes Color.parseColor
        // throw.
        val shown = NotificationCompat.Builder(context, InitializeNotificationsUseCase.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(notification.message)
            .setColor(Color.parseColor(notification.channelColor))
            .setTimeoutAfter(notification.importanceDuration)
            .setAutoCancel(true)
            .build()
        // The message id is passed as the tag with 0 as the numeric id, so messages are told apart
        // by tag alone.
        context.getSystemService(NotificationManager::class.java)?.notify(notification.id, 0, shown)
    }
}
