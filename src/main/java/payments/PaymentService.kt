package payments

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.DestinationDismissedRef
import app.booking.bridge.DestinationSelectedAction
import app.booking.bridge.GoToCreateFavouriteAction
import app.booking.bridge.GoToFavouriteActionsAction
import cards.CardStore
import paymentclient.PaymentClient
import paymenttokens.PaymentTokenProvider

/** The service that PaymentModule.providePaymentService builds; no job uses it: the constructor that the provider calls. */
internal class PaymentService(
    application: Application, paymentClient: PaymentClient, provider: PaymentTokenProvider, destinationDismissed: DestinationDismissedRef,
    goToCreateFavourite: GoToCreateFavouriteAction, goToFavouriteActions: GoToFavouriteActionsAction,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, cardStore: CardStore, destinationSelected: DestinationSelectedAction,
)
