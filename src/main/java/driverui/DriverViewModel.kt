package driverui

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.payment.SetPaymentMethodUseCase
import base.BaseViewModel
import bridge.GoToBookingRef
import bridge.GoToHistoryRef
import bridge.GoToSettingsRef
import bridge.PairingFinalizationAction
import errors.ErrorReporter
import fares.FareCalculator
import quotes.QuoteRepository

/** The view model that DriverModule.provideDriverViewModel builds; no screen opens it: the constructor that the provider calls. */
class DriverViewModel(
    application: Application, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, quoteRepository: QuoteRepository,
    setPaymentMethodUseCase: SetPaymentMethodUseCase, fareCalculator: FareCalculator, pairingFinalization: PairingFinalizationAction,
    goToSettings: GoToSettingsRef, goToHistory: GoToHistoryRef, errorReporter: ErrorReporter, goToBooking: GoToBookingRef,
) : BaseViewModel(application)
