package app.search

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.config.ConfigRepository
import app.device.DeviceDomain
import app.elnovia.ElnoViaCoordinator
import app.location.LocationProvider
import app.notifications.PushNotificationService
import app.payment.SetPaymentMethodUseCase
import app.profile.ProfileDomain
import app.viewmodel.modules.GoToFavouritesReference
import app.viewmodel.modules.GoToMenuReference
import app.viewmodel.modules.GoToNotificationsReference
import app.viewmodel.modules.GoToProfileReference
import app.viewmodel.modules.GoToPromotionsReference
import app.viewmodel.modules.GoToSettingsReference
import app.viewmodel.modules.GoToSupportReference
import app.wallet.WalletRepository
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class SearchViewModel(
    application: Application, profileDomain: ProfileDomain, configRepository: ConfigRepository,
    trackAnalytics: TrackAnalyticsEventUseCase, elnoViaCoordinator: ElnoViaCoordinator,
    locationProvider: LocationProvider, goToMenu: GoToMenuReference, deviceDomain: DeviceDomain,
    updatePaymentMethod: SetPaymentMethodUseCase, goToFavourites: GoToFavouritesReference,
    walletRepository: WalletRepository, pushNotificationService: PushNotificationService,
    goToPromotions: GoToPromotionsReference, goToSupport: GoToSupportReference, goToProfile: GoToProfileReference,
    goToSettings: GoToSettingsReference, goToNotifications: GoToNotificationsReference
) : BaseViewModel(application)
