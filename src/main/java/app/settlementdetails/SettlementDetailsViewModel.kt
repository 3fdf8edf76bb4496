package app.settlementdetails

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.data.feedback.DeliveryOptionsRepository
import app.data.paymentsettlement.PaymentSettlementRepository
import app.data.profile.ProfileRepository
import app.data.settlement.SettlementRepository
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class SettlementDetailsViewModel(
    application: Application, settlementRepository: SettlementRepository,
    paymentSettlementRepository: PaymentSettlementRepository,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, profileRepository: ProfileRepository,
    deliveryOptionsRepository: DeliveryOptionsRepository
) : BaseViewModel(application)
