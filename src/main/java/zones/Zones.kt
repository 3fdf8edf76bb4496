/*
 * Declares zone types with no members, and FareService, which keeps the booking-step actions it is
 * built with and turns a function that takes a continuation into a suspending call.
 */
package zones

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.BackFromPaymentAuthorizationAction
import app.booking.bridge.OnPreAuthErrorAction
import device.DeviceInfo
import httpclient.HttpClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import logging.Logger
import tokens.TokenProvider

/** The zone types that the di providers build and hand on; no screen or job uses them. */

interface ZonePolicy
/**
 * Has no state or behaviour, so any instance serves as well as another.
 */
class DefaultZonePolicy : ZonePolicy
interface ZoneRepository
class DefaultZoneRepository : ZoneRepository
class ProviderZoneRepository : ZoneRepository
interface ZonePolicyRepository

/**
 * The booking screen's steps after a booking request that app.di2.FareModule builds for the offer
 * screen: back from the payment's authorisation (nothing was booked), a pre-authorisation error,
 * the booking confirmed.
 */
class FareService(
    application: Application, httpClient: HttpClient, tokenProvider: TokenProvider, logger: Logger, deviceInfo: DeviceInfo,
    backFromPaymentAuthorizationRef: (Continuation<*>) -> Any?, val backFromPaymentAuthorization: BackFromPaymentAuthorizationAction,
    val onPreAuthError: OnPreAuthErrorAction, private val bookingConfirmed: (Continuation<*>) -> Any?,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
) {
    suspend fun onBookingConfirmed() {
        // The current continuation is handed to bookingConfirmed. If that function returns the
        // suspended marker, the caller waits until it resumes the continuation; otherwise the call
        // finishes at once.
        suspendCoroutineUninterceptedOrReturn<Unit> { bookingConfirmed(it) }
    }
}
