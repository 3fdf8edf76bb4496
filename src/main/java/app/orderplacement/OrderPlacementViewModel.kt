package app.orderplacement

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.NotesDismissedRef
import app.booking.bridge.OnNotesSubmittedReference
import app.data.orderplacement.OrderPlacementRepository
import app.data.orderprice.OrderPriceRepository
import app.validation.StringValidator
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
internal class OrderPlacementViewModel(
    application: Application, orderPlacementRepository: OrderPlacementRepository,
    orderPriceRepository: OrderPriceRepository, stringValidator: StringValidator,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, onNotesSubmittedReference: OnNotesSubmittedReference,
    notesDismissedRef: NotesDismissedRef
) : BaseViewModel(application)
