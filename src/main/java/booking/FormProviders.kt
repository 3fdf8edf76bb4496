/*
 * Declares two classes whose constructors take their dependencies as plain parameters and keep
 * none of them as properties. Instances hold no state and have no members.
 */
package booking

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.currency.AmountInputFilter
import app.validation.AmountLimits
import cache.BookingCache
import callbacks.BookingServicePrimaryCallback
import callbacks.BookingServiceSecondaryCallback
import callbacks.FormCallback
import network.ApiService
import remote.RemoteApi
import zones.FareService
import zones.ZonePolicyRepository

/** What di.BookingProvidersModule and di.PaymentModule build; no screen uses them. */

class BookingService(
    application: Application, bookingApi: ApiService, bookingCache: BookingCache, zonePolicyRepository: ZonePolicyRepository,
    fareService: FareService, vehicleApi: RemoteApi, driverApi: RemoteApi, analytics: TrackAnalyticsEventUseCase,
    primaryCallback: BookingServicePrimaryCallback, secondaryCallback: BookingServiceSecondaryCallback,
)

/**
 * Takes two amount input filters, one named for cents and one for whole amounts, next to the
 * payment, card and wallet clients.
 */
class FormViewModel(
    application: Application, paymentApi: ApiService, cardApi: RemoteApi, walletApi: RemoteApi, amountInputFilterCents: AmountInputFilter,
    amountInputFilterWhole: AmountInputFilter, amountLimits: AmountLimits, analytics: TrackAnalyticsEventUseCase, callback: FormCallback,
)
