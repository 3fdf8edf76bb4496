package tripservices

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import bridge.SetDropoffRef
import bridge.SetPickupRef
import bridge.ShowCardsRef
import bridge.ShowFavouritesRef
import device.DeviceInfo
import httpclient.HttpClient
import logging.Logger
import tokens.TokenProvider

/** The service that DriverModule.provideDriverService builds; no job uses it: the constructor that the provider calls. */
class DriverService(
    application: Application, httpClient: HttpClient, tokenProvider: TokenProvider, logger: Logger, deviceInfo: DeviceInfo,
    setPickup: SetPickupRef, setDropoff: SetDropoffRef, showFavourites: ShowFavouritesRef, showCards: ShowCardsRef,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
)
