package app.data.profile

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.OnBookingConfirmationDismissedSuspendReference
import app.validation.StringValidator

/** Parameter type of providers whose view models no screen opens; app.di2.ProfileModule builds it with this constructor. */
class ProfileRepository(
    application: Application, onBookingConfirmationDismissed: OnBookingConfirmationDismissedSuspendReference,
    validator: StringValidator, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
)
