/*
 * Two view models that pass only the Application to BaseViewModel. The other constructor
 * parameters are neither declared val or var nor used in a body, so neither class keeps them. Each
 * takes the same repositories and analytics use case but different navigation references.
 */
package app.ridedetails

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.CloseReceiptReference
import app.booking.bridge.CloseRideDetailsReference
import app.booking.bridge.EndRideReference
import app.booking.bridge.GoToDriverDetailsReference
import app.booking.bridge.GoToReceiptDetailsReference
import app.booking.bridge.GoToReceiptHelpReference
import app.booking.bridge.ReportLostItemReference
import app.booking.bridge.ShareRideReference
import app.profile.ProfileDomain
import app.rides.RideRepository
import app.user.UserRepository
import app.vehicles.VehicleRepository
import base.BaseViewModel

/** The view models of screens that no job opens: the constructors that their providers call. */
class RideDetailsViewModel(
    application: Application, rideRepository: RideRepository, userRepository: UserRepository,
    profileDomain: ProfileDomain, vehicleRepository: VehicleRepository, trackAnalytics: TrackAnalyticsEventUseCase,
    endRideReference: EndRideReference, goToDriverDetailsReference: GoToDriverDetailsReference,
    shareRideReference: ShareRideReference, closeRideDetailsReference: CloseRideDetailsReference
) : BaseViewModel(application)

/**
 * Like RideDetailsViewModel it keeps none of its arguments; it takes receipt help, receipt
 * details, lost-item and close-receipt references in place of the ride ones.
 */
class RideReceiptViewModel(
    application: Application, rideRepository: RideRepository, userRepository: UserRepository,
    profileDomain: ProfileDomain, vehicleRepository: VehicleRepository, trackAnalytics: TrackAnalyticsEventUseCase,
    goToReceiptHelpReference: GoToReceiptHelpReference, goToReceiptDetailsReference: GoToReceiptDetailsReference,
    reportLostItemReference: ReportLostItemReference, closeReceiptReference: CloseReceiptReference
) : BaseViewModel(application)
