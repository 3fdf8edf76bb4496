package screenmodels

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.EndRefSeven
import app.validation.StringValidator
import base.BaseViewModel

/** The view model of a screen that no job opens: the constructor that its provider calls. */
internal class PaymentViewModel(
    application: Application, endRefSeven: EndRefSeven, stringValidator: StringValidator, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
) : BaseViewModel(application)
