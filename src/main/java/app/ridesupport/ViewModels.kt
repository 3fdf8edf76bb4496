/*
 * Two view models that pass only the Application to BaseViewModel and keep none of their other
 * arguments, since no parameter is declared val or var or used in a body. The details one takes
 * the support, chat, survey and reservation repositories.
 */
package app.ridesupport

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.RideCoordinatorRefOne
import app.booking.bridge.RideSupportRefOne
import app.booking.bridge.RideSupportRefThree
import app.booking.bridge.RideSupportRefTwo
import app.data.feedback.SurveyRepository
import app.data.reservation.ReservationRepository
import app.data.ridesupport.RideSupportRepository
import app.data.supportchat.SupportChatRepository
import app.rides.RideRepository
import base.BaseViewModel

/** The view models of screens that no job opens: the constructors that their providers call. */
class RideSupportDetailsViewModel(
    application: Application, rideSupportRepository: RideSupportRepository,
    supportChatRepository: SupportChatRepository, rideRepository: RideRepository,
    surveyRepository: SurveyRepository, rideSupportRefOne: RideSupportRefOne, rideSupportRefTwo: RideSupportRefTwo,
    rideSupportRefThree: RideSupportRefThree, reservationRepository: ReservationRepository,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application)

/**
 * Takes only the ride repository, one coordinator reference and the analytics use case, and keeps
 * none of them.
 */
class RideSupportViewModel(
    application: Application, rideRepository: RideRepository, rideCoordinatorRefOne: RideCoordinatorRefOne,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application)
