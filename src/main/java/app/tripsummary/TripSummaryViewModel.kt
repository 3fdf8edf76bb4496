package app.tripsummary

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.CaltaRixDismissedAction
import app.booking.bridge.CaltaRixSubmittedRefOne
import app.booking.bridge.CaltaRixSubmittedRefTwo
import app.booking.bridge.GoToTimePickerRef
import app.data.feedback.RatingRepository
import app.data.prebookingdraft.PrebookingDraftRepository
import app.data.shared.DriverRepository
import app.data.timeslot.TimeSlotRepository
import app.data.triphistory.TripHistoryRepository
import app.data.vehicleoptions.VehicleOptionsRepository
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
internal class TripSummaryViewModel(
    application: Application, driverRepository: DriverRepository,
    prebookingDraftRepository: PrebookingDraftRepository, timeSlotRepository: TimeSlotRepository,
    tripHistoryRepository: TripHistoryRepository, vehicleOptionsRepository: VehicleOptionsRepository,
    ratingRepository: RatingRepository, goToTimePickerRef: GoToTimePickerRef,
    caltaRixSubmittedRefOne: CaltaRixSubmittedRefOne, caltaRixSubmittedRefTwo: CaltaRixSubmittedRefTwo,
    caltaRixDismissedAction: CaltaRixDismissedAction, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
