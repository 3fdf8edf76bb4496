package app.tracking

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.CheckoutViewModelReference
import app.booking.bridge.TrackerNavigationReference
import app.bookingrequest.BookingRequestRepository
import app.data.shared.DriverRepository
import app.order.GetOrderUseCase
import app.order.ObserveOrderUseCase
import app.order.UpdateOrderUseCase
import app.receipts.ReceiptRepository
import app.trackingdata.TrackingRepository
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class TrackerViewModel(
    application: Application, trackingRepository: TrackingRepository, getOrder: GetOrderUseCase,
    updateOrder: UpdateOrderUseCase, observeOrder: ObserveOrderUseCase,
    trackerNavigation: TrackerNavigationReference, trackAnalytics: TrackAnalyticsEventUseCase,
    receiptRepository: ReceiptRepository, driverRepository: DriverRepository,
    bookingRequestRepository: BookingRequestRepository, checkoutViewModelReference: CheckoutViewModelReference
) : BaseViewModel(application)
