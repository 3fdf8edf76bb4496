package zones

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.BackFromPaymentAuthorizationAction
import app.booking.bridge.OnPreAuthErrorAction
import device.DeviceInfo
import httpclient.HttpClient
import kotlin.coroutines.Continuation
import logging.Logger
import tokens.TokenProvider

/* The zone types that the di providers build and hand on; no screen or job uses them. */

interface ZonePolicy
class DefaultZonePolicy : ZonePolicy
interface ZoneRepository
class DefaultZoneRepository : ZoneRepository
class ProviderZoneRepository : ZoneRepository
interface ZonePolicyRepository

/** The fare service that app.di2.FareModule builds: the constructor that it calls. */
class FareService(
    application: Application, httpClient: HttpClient, tokenProvider: TokenProvider, logger: Logger, deviceInfo: DeviceInfo,
    backFromPaymentAuthorizationRef: (Continuation<*>) -> Any?, backFromPaymentAuthorization: BackFromPaymentAuthorizationAction,
    onPreAuthError: OnPreAuthErrorAction, bookingConfirmed: (Continuation<*>) -> Any?, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
)
