package app.estimate

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.GoToDriverDetailsReference
import app.booking.bridge.GoToRideRatingReference
import app.booking.bridge.RideCoordinatorRefEight
import app.booking.bridge.RideCoordinatorRefFive
import app.booking.bridge.RideCoordinatorRefNine
import app.booking.bridge.RideCoordinatorRefSeven
import app.booking.bridge.RideCoordinatorRefSix
import app.data.reservation.ReservationRepository
import app.data.settings.SettingsRepository
import app.data.shared.PromptRepository
import app.scheduling.ScheduleRepository
import base.BaseViewModel

/** The view model of screens that no job opens: the constructor that its provider calls. */
class WorkEstimateViewModel(
    application: Application, reservationRepository: ReservationRepository,
    backupReservationRepository: ReservationRepository, scheduleRepository: ScheduleRepository,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, promptRepository: PromptRepository,
    rideCoordinatorRefFive: RideCoordinatorRefFive, rideCoordinatorRefSix: RideCoordinatorRefSix,
    rideCoordinatorRefNine: RideCoordinatorRefNine, settingsRepository: SettingsRepository,
    rideCoordinatorRefSeven: RideCoordinatorRefSeven, rideCoordinatorRefEight: RideCoordinatorRefEight,
    goToRideRatingReference: GoToRideRatingReference, goToDriverDetailsReference: GoToDriverDetailsReference
) : BaseViewModel(application)
