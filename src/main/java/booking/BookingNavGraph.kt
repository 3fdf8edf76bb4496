/*
 * Builds the booking graph in code: home as the start, the booking steps, then the ride screens
 * and the global actions that move between them. Every ride action pops back to the ride screen
 * before navigating, so at most one sheet sits above it. launchSingleTop avoids a second copy when
 * the target is already on top. The end-ride action pops to home instead. The ids here must match
 * those that BookingActivity and the fragments navigate to.
 */
package booking

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.address.AddressListFragment
import app.offer.OfferFragment
import app.prebook.PreBookFragment
import app.prebooking.EditPrebookingFragment
import app.prebooking.PrebookingDetailsFragment
import caltarix.CaltaRixFragment
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.favourites.presentation.editfavourite.EditFavouriteFragment
import tormetor.DriverDetailsFragment
import tormetor.RatingFragment
import tormetor.RideFragment
import tormetor.StoreRatingFragment
import tormetor.TipFragment

/** The booking flow's navigation graph (aapt 1 compiles no res/navigation, so it is built here). */
fun bookingNavGraph(navController: NavController): NavGraph =
    navController.createGraph(R.id.booking_nav_graph, R.id.booking_home) {
        // The start destination, which is also the one home() pops back to.
        fragment<BookingHomeFragment>(R.id.booking_home)
        fragment<OfferFragment>(R.id.booking_offer)
        fragment<PreBookFragment>(R.id.booking_date_picker)
        fragment<PrebookingDetailsFragment>(R.id.booking_prebooking)
        fragment<EditPrebookingFragment>(R.id.booking_edit_prebooking)
        fragment<CaltaRixFragment>(R.id.booking_flight_info)
        fragment<AddressListFragment>(R.id.booking_address)
        fragment<EditFavouriteFragment>(R.id.booking_edit_favourite)
        // ride tracking: the tracking screen, its sheets, and the global actions between them
        fragment<RideFragment>(R.id.booking_ride)
        fragment<DriverDetailsFragment>(R.id.driver_details)
        fragment<TipFragment>(R.id.booking_tip)
        // A dialog destination, so the rating shows over the ride screen instead of replacing it.
        dialog<RatingFragment>(R.id.booking_rating)
        fragment<StoreRatingFragment>(R.id.booking_store_rating)
        // For example, action_to_driver_arrived pops everything above booking_ride, keeping the
        // ride itself, then opens driver_details. action_no_driver targets booking_ride, which is
        // then already on top, so the action only clears the sheets.
        rideActions.forEach { (id, to) -> action(id) { destinationId = to; navOptions { popUpTo(R.id.booking_ride) {}; launchSingleTop = true } } }
        // The end of the ride leaves its screens for the home screen.
        action(R.id.action_end_ride) { destinationId = R.id.booking_home; navOptions { popUpTo(R.id.booking_home) {}; launchSingleTop = true } }
    }

/** BookingNavGraphDirections' actions and their destinations; each keeps one sheet at most over the tracking screen. */
private val rideActions = mapOf(
    R.id.action_handle_action to R.id.booking_ride, R.id.action_no_driver to R.id.booking_ride,
    R.id.action_to_cancel_prompt to R.id.booking_ride, R.id.action_to_rate_popup to R.id.booking_rating, R.id.action_to_ride_completed to R.id.booking_rating,
    R.id.action_to_driver_nearly to R.id.driver_details, R.id.action_driver_arriving to R.id.driver_details, R.id.action_to_driver_arrived to R.id.driver_details,
    R.id.action_to_aboard_trip to R.id.driver_details, R.id.action_to_message_driver to R.id.driver_details, R.id.action_to_route_update to R.id.driver_details,
    R.id.action_to_eta_update to R.id.driver_details,
)
