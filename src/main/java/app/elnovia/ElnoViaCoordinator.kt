/*
 * Declares the navigation surface of a ride-booking flow: support and driver calls that return a
 * PaymentMethodDeleteResult, store and rating prompts, and show or go-to methods for each sheet of
 * a ride's stages. The suspend members can fetch or load ride data before they navigate.
 */
package app.elnovia

import app.intents.ScreenBase
import outcome.PaymentMethodDeleteResult

interface ElnoViaCoordinator : ScreenBase {

    fun callSupport(): PaymentMethodDeleteResult
    fun dialNumber(phone: String): PaymentMethodDeleteResult
    suspend fun goToStore()

    /**
     * Chooses and shows the sheet that fits the ride's current step; it suspends, so callers need
     * a coroutine.
     */
    suspend fun updateElnoViaStep()
    fun hideBottomSheet()
    fun showNoDriverMessage()
    suspend fun showDriverMessage()

    fun showDriverDetails()
    fun showVehicleInfo()
    suspend fun showPickupPrompt()
    fun showTripSummary()
    fun showRating()
    fun showCancelPrompt()
    fun showRideCompleted()
    fun showCancelledMessage()


    fun showDriverArrived()
    fun showEtaUpdate()
    fun showRouteUpdate()

    suspend fun end()

    suspend fun refreshRideStatus()

    /** The members that the bridge's callbacks call. */
    fun callDriver(phone: String): PaymentMethodDeleteResult
    fun onCallDismissed()
    fun goToDriverDetails()
    fun goToRideRating()
    fun goToSetTip()
    fun onSetTipDismissed()
    fun goToAssigningDriverCancellationReasons()
    fun goToDriverDetailsCustomCancellationReason()
    fun goToWaitingConfirmationCustomCancellationReason()
    suspend fun goToWaitingConfirmationCancellationReasons()
    suspend fun goToStoreRatingPrompt()
}
