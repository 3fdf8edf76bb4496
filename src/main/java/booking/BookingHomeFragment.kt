/*
 * Draws the home screen in Compose from three shared view models. It wires their one-shot events
 * to navigation, to the map state and to the taxis-around poll. Every observer consumes its event
 * through getContentIfNotHandled, so each event acts only once. Resuming reloads the booking and
 * the pickup data, and pausing stops the poll.
 */
package booking

import com.belronex.passengerapp.presentation.payments.activityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.pickup.handleCurrentLocationEvent
import booking.presentation.LocationDisabled
import booking.presentation.LocationPermissionMissing
import booking.presentation.LocationUnavailable
import com.belronex.core.presentation.PickupFieldType
import com.belronex.klmtaxis.R
import events.PickupNavigation
import fr.RouteMapUiModel
import gps.CurrentLocationEvent
import gps.GpsError
import gps.LocationAvailable
import gps.LocationPermissionDenied
import gps.OutsideCoverage
import kotlinx.coroutines.launch
import navigation.NavigationParams
import theme.AppTheme

/**
 * The booking flow's start screen: the home map (pickup card, route, taxis around) with the pickup
 * banners and chips. The map opens at its start position and locates the user; a pickup without a
 * destination shows the taxis around it.
 */
class BookingHomeFragment : Fragment() {
    /**
     * Fetched from activityComponent on every access rather than held, the same way
     * BookingActivity reaches them.
     */
    private val booking get() = activityComponent.bookingViewModel
    private val pickup get() = activityComponent.pickupViewModel
    private val drivers get() = activityComponent.driversAroundMeViewModel

    /** The map as the view model last drew it. */
    private val mapState = mutableStateOf<RouteMapUiModel?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // mapState.value is read inside setContent, so every change recomposes the screen.
            setContent { AppTheme { HomeScreen(booking, pickup, drivers, mapState.value) } }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are bound to the view's lifecycle, so they stop with the view and are added
        // afresh when it is recreated.
        val owner = viewLifecycleOwner
        val navController = findNavController()
        // A pickup event only triggers a location refresh. Its content is not used.
        booking.pickupEvent.observe(owner) { it.getContentIfNotHandled()?.let { booking.refreshLocation() } }
        booking.mapStateEvent.observe(owner) { event -> event.getContentIfNotHandled()?.let { mapState.value = it } }
        booking.pickupAddressEvent.observe(owner) { event ->
            val state = event.getContentIfNotHandled() ?: return@observe
            val pickupCoordinates = booking.booking.pickup?.coordinates
            // For example, a pickup with coordinates and no destination moves the poll to those
            // coordinates. Once a destination is added, or if the pickup has no coordinates, the
            // poll is stopped and its list emptied.
            if (state.hasPickupOnly && pickupCoordinates != null) {
                drivers.setLocation(pickupCoordinates)
            } else {
                drivers.stop()
                drivers.clear()
            }
        }
        booking.openSearchEvent.observe(owner) { it.getContentIfNotHandled()?.let { navController.navigate(R.id.booking_address) } }
        // Opens the address list with the pickup field focused, under the same focusedField key
        // that selectAddressField uses.
        booking.pickupSelectionEvent.observe(owner) {
            it.getContentIfNotHandled()?.let { navController.navigate(R.id.booking_address, bundleOf("focusedField" to PickupFieldType)) }
        }
        // Maps the booking's location status onto the GPS events that the pickup view model
        // handles. Any other status maps to null, and nothing is sent.
        booking.bookingStatusEvent.observe(owner) { event ->
            when (event.getContentIfNotHandled()) {
                LocationPermissionMissing -> LocationPermissionDenied
                LocationDisabled -> gps.LocationDisabled
                LocationUnavailable -> GpsError
                else -> null
            }?.let(::showLocationEvent)
        }
        // Each change in whether pickup is enabled is sent as well: true as location available,
        // false as outside coverage.
        booking.isPickupEnabled.observe(owner) { showLocationEvent(if (it) LocationAvailable else OutsideCoverage) }
        // Only AddFavourite navigation is handled here, by asking the host to start favourite
        // creation. The cast requires BookingActivity as the host.
        pickup.navigationEvents.observe(owner) { event ->
            (event.getContentIfNotHandled() as? PickupNavigation.AddFavourite)?.let {
                (requireActivity() as BookingActivity).goToCreateFavourite(NavigationParams.CreateFavourite(it.type))
            }
        }
    }

    private fun showLocationEvent(event: CurrentLocationEvent) {
        // Launched in the view's lifecycle scope because the handler suspends. It is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { pickup.handleCurrentLocationEvent(event) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen or activity.
        booking.load()
        booking.refresh()
        // Uses the fragment's scope, not the view's. The account type is set before pickup.refresh
        // runs in the same coroutine.
        lifecycleScope.launch {
            pickup.accountType = activityComponent.accountTypeUseCase()
            pickup.refresh()
        }
    }

    override fun onPause() {
        // Stops the taxi poll while the screen is not in the foreground.
        drivers.stop()
        super.onPause()
    }
}
