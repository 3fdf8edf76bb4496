/*
 * Drives the booking screen's navigation from ride state: each show method, and each go-to method
 * except goToStore, posts a NavController navigation to the current activity's UI thread and does
 * nothing when there is no activity. updateElnoViaStep loads the ride's step and picks which show
 * method to call, and end fetches the ride, leaves the current sheet and then runs that same
 * choice. Calls go out through the Dialer, and the store page through an intent built from the
 * StoreNavigator's package name. Several entry points share one destination, such as handleAction,
 * hideBottomSheet and showCancelledMessage.
 */
package app.elnovia

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import com.belronex.klmtaxis.R
import errors.AppError
import extensions.findNavController
import intents.Dialer
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import params.NavigationParams
import provider.ActivityProvider
import ride.RideStatus
import ride.Step
import rides.RideRepository
import ridestate.RideStateChecker
import steps.StepRepository
import tasks.StoreNavigator

internal class ElnoViaCoordinatorImpl(
    private val activityProvider: ActivityProvider,
    private val repository: RideRepository,
    private val stepRepository: StepRepository,
    private val dialer: Dialer,
    private val storeNavigator: StoreNavigator,
) : ElnoViaCoordinator {

    /**
     * Looked up fresh on each read from the current activity's nav host; the !! throws when there
     * is no activity, and in this class it is read only inside lambdas handed to runOnUiThread.
     */
    val navController: NavController
        get() {
            return activityProvider.currentActivity()!!.findNavController(R.id.activity_booking_nav_host)
        }

    /**
     * Looks only one level down, at the children of the activity's first fragment, and matches
     * fully qualified class names exactly. Example: a fragment nested inside one of those children
     * is not found. Returns false when there is no activity or no fragment.
     */
    fun isFragmentShown(fragmentName: String): Boolean {
        val activity = activityProvider.currentActivity() ?: return false
        val rootFragment = activity.supportFragmentManager.fragments.firstOrNull() ?: return false
        return rootFragment.childFragmentManager.fragments
            .any { it.javaClass.name == fragmentName }
    }

    override fun dialNumber(phone: String): PaymentMethodDeleteResult {
        return dialer.dial(phone)
    }

    /**
     * Reads the number from string resources, so it needs a live activity; without one it returns
     * a Failure instead of dialing.
     */
    override fun callSupport(): PaymentMethodDeleteResult {
        return activityProvider.currentActivity()?.let {
            val phoneNumber = it.getString(R.string.support_phone_number)
            dialer.dial(phone = phoneNumber)
        } ?: PaymentMethodDeleteResult.Failure(AppError("Failed to call support"))
    }

    /**
     * Returns before fetching when there is no activity; otherwise it waits for the ride fetch and
     * then opens the app's store page, whose id is the StoreNavigator's package name.
     */
    override suspend fun goToStore() {
        val activity = activityProvider.currentActivity() ?: return

        repository.fetch()

        val playStoreUrl = Uri.parse("https://play.google.com/store/apps/details").buildUpon()
            .appendQueryParameter("id", storeNavigator.config.packageName())
            .build()
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = playStoreUrl
            setPackage("com.android.vending") // Force Play Store
        }
        activity.startActivity(intent)
    }

    override suspend fun handleAction(action: navigation.NavigationParams?) {
        // NavController calls run on the UI thread. The navigation is dropped when there is no
        // activity. The params argument does not affect the destination.
        val navigation = {
            navController.navigate(BookingNavGraphDirections.actionHandleAction())
        }
        activityProvider.currentActivity()?.runOnUiThread(navigation)
    }

    override suspend fun end() {
        // The ride is fetched before any navigation, so end suspends until the fetch returns.
        repository.fetch()
        // The current destination decides the exit: from driver_details it takes the end-ride
        // action, and from any other destination the same handle-action route that hideBottomSheet
        // uses.
        val action = {
            val currentDestination = navController.currentDestination?.id
            if (currentDestination == R.id.driver_details) {
                navController.navigate(BookingNavGraphDirections.actionEndRide())
            } else {
                navController.navigate(BookingNavGraphDirections.actionHandleAction())
            }
        }

        activityProvider.currentActivity()?.runOnUiThread(action)
        // Then the sheet that the ride's last step calls for: the rating after a completed ride.
        updateElnoViaStep()
    }

    /**
     * Does nothing when loading the step fails. The checks run in order, so a completed ride shows
     * the rating even when isDriverAssigned would also hold, and an assigned driver wins over the
     * ASSIGNING_DRIVER status.
     */
    override suspend fun updateElnoViaStep() {
        when (val result = stepRepository.load()) {
            is CardLookupResult.CardLookupSuccess -> {
                val rideState = result.data
                when {
                    // Ride completed - show rating
                    RideStateChecker.isRideCompleted(rideState) -> {
                        showRating()
                    }

                    // Driver assigned - show driver info
                    RideStateChecker.isDriverAssigned(rideState) -> {
                        showDriverDetails()
                    }

                    // Driver still being assigned
                    rideState.status == RideStatus.ASSIGNING_DRIVER -> {
                        // Example: status ASSIGNING_DRIVER with step null hides the sheet, with
                        // NO_DRIVER it shows the no-driver message, and any other step leaves the
                        // screen as it is.
                        when (rideState.step) {
                            Step.NO_DRIVER -> {
                                showNoDriverMessage()
                            }
                            Step.LADDER_ASSIGN,
                            null -> {
                                hideBottomSheet()
                            }
                            else -> {}
                        }
                    }
                    // Other statuses - do nothing specific
                    else -> {
                        // No action needed
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Reached from updateElnoViaStep for a completed ride and from goToRideRating.
     */
    override fun showRating() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToRatePopup())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    /**
     * Hiding is a navigation to the handle-action destination, the same one that handleAction and
     * showCancelledMessage use.
     */
    override fun hideBottomSheet() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionHandleAction())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override suspend fun showDriverMessage() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToMessageDriver())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override fun showDriverDetails() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToDriverNearly())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override suspend fun showPickupPrompt() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionDriverArriving())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override fun showNoDriverMessage() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionNoDriver())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override fun showCancelledMessage() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionHandleAction())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override fun showDriverArrived() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToDriverArrived())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override fun showTripSummary() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToAboardTrip())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override fun showRideCompleted() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToRideCompleted())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override suspend fun refreshRideStatus() {
        val action = {
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override fun showRouteUpdate() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToRouteUpdate())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    /**
     * Navigates to the same driver-nearly destination as showDriverDetails.
     */
    override fun showVehicleInfo() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToDriverNearly())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override fun showCancelPrompt() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToCancelPrompt())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    override fun showEtaUpdate() {
        val action = {
            navController.navigate(BookingNavGraphDirections.actionToEtaUpdate())
        }
        activityProvider.currentActivity()?.runOnUiThread(action)
    }

    /**
     * Dials through the Dialer just as dialNumber does and returns its result unchanged.
     */
    override fun callDriver(phone: String) = dialer.dial(phone)

    /** The call options sit over the driver details. */
    override fun onCallDismissed() = showDriverDetails()

    override fun goToDriverDetails() = showDriverDetails()

    override fun goToRideRating() = showRating()

    /**
     * Navigates by destination id rather than through a generated direction, posted on the UI
     * thread like the other navigations.
     */
    override fun goToSetTip() {
        activityProvider.currentActivity()?.runOnUiThread { navController.navigate(R.id.booking_tip) }
    }

    /**
     * Pops the top entry, so the screen returns to whatever lay under the tip destination; nothing
     * happens when there is no activity.
     */
    override fun onSetTipDismissed() {
        activityProvider.currentActivity()?.runOnUiThread { navController.popBackStack() }
    }

    /** Cancelling, whatever the ride's step, goes through the cancel prompt. */
    override fun goToAssigningDriverCancellationReasons() = showCancelPrompt()

    override fun goToDriverDetailsCustomCancellationReason() = showCancelPrompt()

    override fun goToWaitingConfirmationCustomCancellationReason() = showCancelPrompt()

    /**
     * A suspend override that only posts the cancel-prompt navigation and never suspends itself.
     */
    override suspend fun goToWaitingConfirmationCancellationReasons() = showCancelPrompt()

    /**
     * Like goToSetTip, it navigates to the store-rating destination by id on the UI thread.
     */
    override suspend fun goToStoreRatingPrompt() {
        activityProvider.currentActivity()?.runOnUiThread { navController.navigate(R.id.booking_store_rating) }
    }
}
