/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. onCreate injects the
 * two use cases through the app's service component before the base class starts, so both lateinit
 * fields are set before any callback reads them. Each incoming message's data map becomes a
 * Notification keyed by its collapse key and goes to sendNotificationUseCase. A new token triggers
 * updateDeviceUseCase on a background coroutine.
 */
package com.belronex.passengerapp.service

import android.annotation.SuppressLint
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belronex.klmtaxis.R
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import device.UpdateDeviceUseCase
import javax.inject.Inject
import model.Notification
import notification.SendNotificationUseCase
import services.ServiceInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PassengerAppMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var sendNotificationUseCase: SendNotificationUseCase

    @Inject
    lateinit var updateDeviceUseCase: UpdateDeviceUseCase

    /** What Hilt's generated base would do: the app's component injects the service first. */
    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as ServiceInjector).inject(this)
        // Injection comes first because reading either lateinit field before it is set throws.
        super.onCreate()
    }

    /**
     * Suppresses the lint check that flags passing a color resource id to getString below.
     */
    @SuppressLint("ResourceType")
    override fun onMessageReceived(message: RemoteMessage) {
        // Yields null when the message has no collapse key.
        val notification = message.data.let { data ->
            val collapseKey = message.collapseKey ?: return@let null

            Notification(
                id = collapseKey,
                message = data["message"],
                metadata = data,
                channelColor = getString(R.color.colorPrimary),
                importanceDuration = 3600000L,
                imageUrl = data["link"]
            )
        }

        // Runs even when notification is null.
        sendNotificationUseCase(notification)
    }

    override fun onNewToken(token: String) {
        // The token is not passed on. The use case runs on an IO thread in a scope that does not
        // end with the service.
        GlobalScope.launch(Dispatchers.IO) {
            updateDeviceUseCase()
        }
    }
}
