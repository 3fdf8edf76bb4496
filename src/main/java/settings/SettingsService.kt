package settings

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.EndBookingRef
import app.booking.bridge.GoToFinalizationRef
import app.booking.bridge.PairingInfoSelectionDismissedRef
import app.validation.StringValidator
import settingscache.SettingsCache
import settingsstore.SettingsStore

/** The service that SettingsModule.provideSettingsService builds; no job uses it: the constructor that the provider calls. */
internal class SettingsService(
    application: Application, validator: StringValidator, settingsCache: SettingsCache, settingsStore: SettingsStore,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, goToFinalization: GoToFinalizationRef, endBooking: EndBookingRef,
    pairingInfoSelectionDismissed: PairingInfoSelectionDismissedRef,
)
