package app.settings

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.appinfo.AppVersionProvider
import app.booking.bridge.GoToLoginScreenReference
import app.booking.bridge.SessionViewModelReference
import app.legal.LegalDocumentsRepository
import app.logout.LogoutUseCase
import app.privacy.PrivacySettingsRepository
import app.support.SupportRepository
import app.userprefs.UserPreferences
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class SettingsViewModel(
    application: Application, legalDocumentsRepository: LegalDocumentsRepository,
    appVersionProvider: AppVersionProvider, userPreferences: UserPreferences, logout: LogoutUseCase,
    privacySettingsRepository: PrivacySettingsRepository, supportRepository: SupportRepository,
    trackAnalytics: TrackAnalyticsEventUseCase, sessionViewModelReference: SessionViewModelReference,
    goToLoginScreenReference: GoToLoginScreenReference
) : BaseViewModel(application)
