/*
 * Builds the booking graph's global navigation actions, one factory per action id. None carries
 * arguments, so each returns an ActionOnlyNavDirections with an empty argument bundle.
 */
package app.elnovia

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belronex.klmtaxis.R

/** The booking graph's global actions (booking.BookingNavGraph registers them). */
object BookingNavGraphDirections {
    /**
     * Each call makes a new directions object. Navigating with it needs a NavController whose
     * current graph knows the action id, or navigate throws IllegalArgumentException.
     */
    fun actionHandleAction(): NavDirections = ActionOnlyNavDirections(R.id.action_handle_action)
    fun actionEndRide(): NavDirections = ActionOnlyNavDirections(R.id.action_end_ride)
    fun actionToRatePopup(): NavDirections = ActionOnlyNavDirections(R.id.action_to_rate_popup)
    fun actionToMessageDriver(): NavDirections = ActionOnlyNavDirections(R.id.action_to_message_driver)
    fun actionToDriverNearly(): NavDirections = ActionOnlyNavDirections(R.id.action_to_driver_nearly)
    fun actionDriverArriving(): NavDirections = ActionOnlyNavDirections(R.id.action_driver_arriving)
    fun actionNoDriver(): NavDirections = ActionOnlyNavDirections(R.id.action_no_driver)
    fun actionToDriverArrived(): NavDirections = ActionOnlyNavDirections(R.id.action_to_driver_arrived)
    fun actionToAboardTrip(): NavDirections = ActionOnlyNavDirections(R.id.action_to_aboard_trip)
    fun actionToRideCompleted(): NavDirections = ActionOnlyNavDirections(R.id.action_to_ride_completed)
    fun actionToRouteUpdate(): NavDirections = ActionOnlyNavDirections(R.id.action_to_route_update)
    fun actionToCancelPrompt(): NavDirections = ActionOnlyNavDirections(R.id.action_to_cancel_prompt)
    fun actionToEtaUpdate(): NavDirections = ActionOnlyNavDirections(R.id.action_to_eta_update)
}
