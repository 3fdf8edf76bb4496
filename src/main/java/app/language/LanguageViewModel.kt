package app.language

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.locale.GetLocaleUseCase
import app.viewmodel.modules.CloseLanguageReference
import app.viewmodel.modules.RestartAppReference
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class LanguageViewModel(
    application: Application, closeLanguageReference: CloseLanguageReference,
    restartAppReference: RestartAppReference, getLocale: GetLocaleUseCase,
    trackAnalytics: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
