package app.prebooking

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.AddToCalendarRef
import app.booking.bridge.BookingConfirmationDismissedRef
import app.booking.bridge.GoToEditPrebookingReference
import app.data.order.OrderRepository
import app.data.prebooking.PrebookingRepository
import app.data.promo.PromoRepository
import app.data.searchhistory.SearchHistoryRepository
import app.data.shared.DriverRepository
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
internal class PrebookingDetailsViewModel(
    application: Application, driverRepository: DriverRepository, prebookingDriverRepository: DriverRepository,
    orderRepository: OrderRepository, promoRepository: PromoRepository,
    goToEditPrebookingReference: GoToEditPrebookingReference, addToCalendarRef: AddToCalendarRef,
    bookingConfirmationDismissedRef: BookingConfirmationDismissedRef, prebookingRepository: PrebookingRepository,
    searchHistoryRepository: SearchHistoryRepository, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
