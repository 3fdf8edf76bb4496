package notifications

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.CallDismissedRef
import app.booking.bridge.CallDriverRef
import app.booking.bridge.CallSupportReference
import device.DeviceInfo

/** The service that NotificationModule.provideNotificationService builds; no job uses it: the constructor that the provider calls. */
internal class NotificationService(
    application: Application, deviceInfo: DeviceInfo, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
    callSupport: CallSupportReference, callDriver: CallDriverRef, callDismissed: CallDismissedRef,
)
