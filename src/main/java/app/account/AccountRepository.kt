package app.account

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.GoToPrebookingCancellationReasonReference
import app.booking.bridge.OnBookingConfirmationDismissedReference
import app.config.ConfigRepository

/** Parameter type of providers whose view models no screen opens; app.di2.AccountModule builds it with this constructor. */
class AccountRepository(
    application: Application, onBookingConfirmationDismissed: OnBookingConfirmationDismissedReference,
    goToCancellationReason: GoToPrebookingCancellationReasonReference, configRepository: ConfigRepository,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
)
