package app.zone

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.data.directions.DirectionsRepository
import app.viewmodel.modules.ZoneRefOne
import app.viewmodel.modules.ZoneRefTwo
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class ZoneViewModel(
    application: Application, zoneRefOne: ZoneRefOne, zoneRefTwo: ZoneRefTwo,
    directionsRepository: DirectionsRepository, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
