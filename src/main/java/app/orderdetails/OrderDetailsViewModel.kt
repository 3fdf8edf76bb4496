package app.orderdetails

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.data.orderdetails.OrderDetailsRepository
import app.viewmodel.modules.OrderDetailsRefOne
import app.viewmodel.modules.OrderDetailsRefTwo
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class OrderDetailsViewModel(
    application: Application, orderDetailsRefOne: OrderDetailsRefOne, orderDetailsRefTwo: OrderDetailsRefTwo,
    orderDetailsRepository: OrderDetailsRepository, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
