package core

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.EndRefTwo
import app.booking.bridge.GoToAssigningDriverCancellationRef
import app.booking.bridge.UpdateElnoViaStepRefOne
import auth.AuthStore
import network.ClientFactory
import persistence.Cache

/** The service that BookingModule.provideCoreService builds; no job uses it: the constructor that the provider calls. */
internal class CoreService(
    application: Application, httpClientFactory: ClientFactory, secureHttpClientFactory: ClientFactory, authStore: AuthStore,
    cache: Cache, goToCancellation: GoToAssigningDriverCancellationRef, end: EndRefTwo, updateStep: UpdateElnoViaStepRefOne,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
)
