/*
 * Runs the pickup map screen of a booking flow. It loads the saved or in-progress booking, turns
 * the device location into a pickup address, and converts the booking state into map, marker,
 * button and card LiveData for the view. Control starts in load() or refreshLocation(), passes
 * through resolveCurrentLocation() and fetchLocationForCoordinates(), and ends in
 * showBookingState(), which picks a map layout and hands it to updateMapEvent(). These steps read
 * and replace the mutable booking field. Each background task is kept in its own Job field, so a
 * newer call cancels the older one before it starts. One-off signals reach the view as
 * Resource-wrapped LiveData events.
 */
package booking.presentation

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import aq.BaseViewModel
import aq.getStringByStringRes
import ck.BookingInProgressUseCase
import com.belronex.core.domain.model.booking.DomainOffer
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.klmtaxis.R
import results.PaymentMethodDeleteResult as ActionResult
import results.CardLookupResult as DataResult
import fj.TrackAnalyticsEventUseCase
import fr.AddressMarker
import fr.DirectionalHint
import fr.EtaMarkerContent
import fr.LabelPosition
import fr.MapSettings
import fr.Marker
import fr.MarkerType
import fr.RouteMapUiModel
import fr.ScheduledMarkerContent
import fr.StopMarker
import hj.DestinationSelector
import hk.LoadPickupUseCase
import ij.CurrentLocationUseCase
import ik.CheckAvailabilityUseCase
import app.pickup.DriverMapMarkerViewModel
import app.pickup.DriversAroundMeViewModel
import kn.SaveBookingUseCase
import kotlin.reflect.KProperty0
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import og.Eta
import og.NavigationParams
import p.bearingBetween
import app.di.ErrorDialog
import qc.EventTracker
import qg.Coordinates
import ql.PickupAvailabilityChecker
import qn.AddressSelector
import qs.InitialMapState
import tg.DriverItem
import tg.ElnoViaState
import to.DestinationMarker
import to.PickupMarker
import to.WaypointMarker
import ui.LocationResult
import ul.ContextTextResolver
import xi.PickupLoadResult
import xj.ReverseGeocodeUseCase
import ze.Resource
import ze.safeLet
import zq.ButtonIcon
import zq.ImageButtonUiModel

/**
 * Takes its use cases, the driver marker view model and the view callbacks through the
 * constructor. The three callbacks onLocateMeClick, onBookClick and onBookingAction are stored as
 * they are given, and the first two become locate-me button actions.
 */
class BookingViewModel(
    application: Application,
    contextTextResolver: ContextTextResolver,
    pickupNavigation: suspend (NavigationParams?) -> Unit,
    val driverMarkerViewModel: DriversAroundMeViewModel,
    val bookingInProgressUseCase: BookingInProgressUseCase,
    val loadPickupUseCase: LoadPickupUseCase,
    val saveBookingUseCase: SaveBookingUseCase,
    val currentLocationUseCase: CurrentLocationUseCase,
    val checkAvailabilityUseCase: CheckAvailabilityUseCase,
    val reverseGeocodeUseCase: ReverseGeocodeUseCase,
    val eventTracker: EventTracker,
    val navigationHandler: PickupAvailabilityChecker,
    val onLocateMeClick: () -> Unit,
    val onBookClick: () -> Unit,
    val onBookingAction: suspend () -> Unit,
    val addressSelector: AddressSelector<Eta>,
    val destinationSelector: DestinationSelector<Eta>,
    val trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application, contextTextResolver, pickupNavigation) {

    /**
     * Gates load(). While it is false, load() only posts the initial map state and never reads the
     * saved booking.
     */
    var isBookingActive: Boolean = false
    /**
     * Set by cancelPendingRequests(true) while a ride exists and cleared by
     * onCenterLocationRequested(). While it is true, the ride map layouts are built with
     * trackDriver off.
     */
    var isDestinationPending = false
    var mapZoomLevel: Int? = null
    /**
     * Each Job field holds the latest task of one kind, so the method that starts a new task of
     * that kind can cancel the old one first.
     */
    var mapUpdateJob: Job? = null
    var bookingInProgressJob: Job? = null
    var addressSearchJob: Job? = null
    var geocodeJob: Job? = null
    var loadJob: Job? = null
    var locationJob: Job? = null

    /**
     * The booking the screen currently shows. load() replaces it, and
     * fetchLocationForCoordinates() writes its pickup in place.
     */
    var booking = ElnoViaState()
    val isPickupEnabled: MutableLiveData<Boolean> = MutableLiveData()
    var pickupIconRes: MutableLiveData<Int?> = MutableLiveData()
    var isMapLoading = MutableLiveData<Boolean>()
    /**
     * Starts as an empty string rather than null, so updatePickupCard() has a label before any
     * address is known.
     */
    var pickupAddressText: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    var isAddressLoading = MutableLiveData<Boolean>()
    var isBookingVisible = MutableLiveData<Boolean>()
    val leftButton = MutableLiveData<ImageButtonUiModel?>()
    val locateMeButton = MutableLiveData<ImageButtonUiModel?>()
    val hasBookingInProgress = MutableLiveData<Boolean>()

    var openSearchEvent = MutableLiveData<Resource<OpenSearch>>()
    var closeBookingEvent = MutableLiveData<Resource<OpenSearch>>()
    var bookingStatusEvent = MutableLiveData<Resource<LocationEvent>>()
    var mapStateEvent = MutableLiveData<Resource<RouteMapUiModel>>()
    /**
     * The same LiveData instance the driver marker view model exposes, so the view observes the
     * driver markers directly.
     */
    var driverMarkerEvent: MutableLiveData<Resource<DriverMapMarkerViewModel>> = driverMarkerViewModel.liveData
    /**
     * A bound property reference. Reading it returns driverMarkerViewModel.state as it is at the
     * time of the read, not a copy taken at construction.
     */
    var drivers: KProperty0<DriverMapMarkerViewModel> = driverMarkerViewModel::state
    var rightButton = MutableLiveData<ImageButtonUiModel?>()
    var bottomButton = MutableLiveData<ImageButtonUiModel?>()
    var pickupEvent = MutableLiveData<Resource<InitialMapState>>()
    var confirmEvent = MutableLiveData<Resource<ConfirmBooking>>()
    var mapMarkerClickEvent = MutableLiveData<Resource<MarkerClicked>>()
    var pickupSelectionEvent = MutableLiveData<Resource<PickupAddressSelection>>()
    var pickupAddressEvent = MutableLiveData<Resource<PickupAddressState>>()

    /**
     * Recomputes the pickup card whenever any one of the five address, icon, enabled and loading
     * sources changes. Each recomputation reads the current value of all five sources.
     */
    val pickupCardState = MediatorLiveData<AddressMarker>().apply {
        addSource(pickupAddressText) { updatePickupCard() }
        addSource(pickupIconRes) { updatePickupCard() }
        addSource(isPickupEnabled) { updatePickupCard() }
        addSource(isMapLoading) { updatePickupCard() }
        addSource(isAddressLoading) { updatePickupCard() }
    }

    /**
     * Asks the availability use case for a location and reacts to each outcome. The view gets a
     * status event and a locate-me button whose action depends on that outcome. Only the Found
     * case goes on to reverse-geocode the location.
     */
    suspend fun resolveCurrentLocation(explicitIntent: Boolean, forceRefresh: Boolean) {
        when (val result = checkAvailabilityUseCase(explicitIntent)) {
            is LocationResult.Found -> {
                val isNewLocation = result.isNewLocation
                val coordinates = result.coordinates
                // Arguments are passed by position. forceRefresh lands in showLocateMe, and
                // isNewLocation lands in hasPinLines, which decides whether the pickup card is
                // rebuilt once the availability check ends.
                fetchLocationForCoordinates(
                    coordinates.latitude,
                    coordinates.longitude,
                    true,
                    forceRefresh,
                    isNewLocation
                )
                if (isNewLocation) {
                    bookingStatusEvent.postValue(Resource(LocationFound))
                }
                isBookingVisible.postValue(true)
                // No onClick is passed here, so the button falls back to refreshLocation().
                setLocateMeButton(enabled = true)
            }

            is LocationResult.PermissionDenied -> {
                setLocateMeButton(enabled = true) { onLocateMeClick() }
                bookingStatusEvent.postValue(Resource(LocationPermissionMissing))
            }

            is LocationResult.ServicesDisabled -> {
                // The result of this save is not checked, unlike the save in the Unavailable
                // branch.
                saveBookingUseCase(booking)
                setLocateMeButton(enabled = true) { onBookClick() }
                // LocationDisabled is posted only for refreshLocation(). The load() calls pass
                // explicitIntent = true, so they never see this event.
                if (!explicitIntent) {
                    bookingStatusEvent.postValue(Resource(LocationDisabled))
                }
            }

            is LocationResult.Unavailable -> {
                val saveResult = saveBookingUseCase(booking)
                // Only Failure and Error lead to the PickupStateReset event. Any other save result
                // goes straight on to hiding the booking.
                if (saveResult is ActionResult.Failure || saveResult is ActionResult.Error) {
                    errorEvent.postValue(Resource(PickupStateReset))
                }
                isBookingVisible.postValue(false)
                setLocateMeButton(enabled = true)
                bookingStatusEvent.postValue(Resource(LocationUnavailable))
            }

            else -> Unit
        }
    }

    /**
     * Builds one address marker for the map. Callers pass the ETA in minutes as icon, so
     * EtaMarkerContent's flag is true exactly when an ETA exists. A null item gives a marker with
     * null coordinates and an empty address.
     */
    fun createPickupCard(
        type: MarkerType,
        side: LabelPosition,
        item: DomainAddress?,
        isEnabled: Boolean = false,
        icon: Int? = null,
        showAddButton: Boolean = false,
        onClick: () -> Unit = {},
    ): AddressMarker {
        // A scheduled pickup shows its time instead of an ETA
        val content = if (isEnabled) {
            ScheduledMarkerContent(true)
        } else {
            EtaMarkerContent(icon != null, icon)
        }
        return AddressMarker(
            coordinates = item?.coordinates,
            onClick = onClick,
            address = item?.description ?: "",
            type = type,
            labelPosition = side,
            content = content,
            isTracking = showAddButton
        )
    }

    /**
     * Posts a null button when enabled is false, which removes the button. When enabled is true,
     * the button carries the given action, and that action defaults to refreshLocation().
     */
    fun setLocateMeButton(enabled: Boolean, onClick: () -> Unit = { refreshLocation() }) {
        locateMeButton.postValue(
            if (enabled)
                ImageButtonUiModel(
                    icon = ButtonIcon(
                        getStringByStringRes(R.string.pickup_screen_button_locateMe_accessibility),
                        R.drawable.ic_crosshair
                    ),
                    onClick = onClick
                )
            else null
        )
    }

    /**
     * Picks the label side by comparing latitudes only. With a pickup at 52.4 and a destination at
     * 52.3, the pickup gets BOTTOM and, with the arguments swapped, the destination gets TOP.
     * Equal latitudes give TOP to both, and a null coordinate gives BOTTOM.
     */
    fun resolveSide(first: Coordinates?, second: Coordinates?): LabelPosition =
        safeLet(first, second) { safePosition1, safePosition2 ->
            if (safePosition1.latitude > safePosition2.latitude) LabelPosition.BOTTOM else LabelPosition.TOP
        } ?: LabelPosition.BOTTOM

    fun buildLocationState(): InitialMapState {
        val coordinates = arrayOf(
            getStringByStringRes(R.string.latitude).toDoubleOrNull(),
            getStringByStringRes(R.string.longitude).toDoubleOrNull(),
        )

        return if (coordinates.all { it != null }) {
            // Safe because the all-check above guarantees exactly two non-null doubles in
            // latitude, longitude order.
            val (latitude, longitude) = coordinates.filterNotNull()
            InitialMapState(
                MapSettings(
                    animate = true,
                    coordinates = Coordinates(latitude, longitude)
                )
            )
        } else InitialMapState()
    }

    /**
     * Cancels any earlier check and starts a new one on IO. Both Error and a Success carrying null
     * data post false.
     */
    fun fetchBookingInProgress() {
        bookingInProgressJob?.cancel()
        bookingInProgressJob = viewModelScope.async(Dispatchers.IO) {
            val bookingInProgress = when (val result = bookingInProgressUseCase(null)) {
                is DataResult.Success -> result.data
                is DataResult.Error -> null
            }
            hasBookingInProgress.postValue(bookingInProgress != null)
        }
    }

    /**
     * Reverse-geocodes a coordinate into the pickup address while a second job checks pickup
     * availability at the same point. The two jobs run independently, and each one cancels its
     * predecessor.
     */
    fun fetchLocationForCoordinates(
        latitude: Double,
        longitude: Double,
        showDestinationCard: Boolean,
        showLocateMe: Boolean,
        hasPinLines: Boolean
    ) {
        locationJob?.cancel()
        locationJob = viewModelScope.launch(Dispatchers.IO) {
            setAddressState(isLoading = true, label = null)
            // Because the coroutine can be cancelled during this delay, calls less than 500 ms
            // apart only geocode the last coordinate. For example, dragging the map three times in
            // quick succession sends one request.
            delay(500L)
            when (val result = reverseGeocodeUseCase(latitude, longitude)) {
                is DataResult.Success -> {
                    // The stored pickup keeps the geocoder's own coordinates. Only the copy shown
                    // below, when showLocateMe is false, swaps in the exact requested latitude and
                    // longitude.
                    booking.pickup = result.data
                    // The event is true only when a pickup is now set and no destination has been
                    // chosen yet.
                    pickupAddressEvent.postValue(
                        Resource(PickupAddressState(booking.pickup != null && booking.destination == null))
                    )
                    if (showLocateMe) {
                        showBookingState(booking, showDestinationCard, null)
                    } else {
                        val address = result.data.copy(coordinates = Coordinates(latitude, longitude))
                        showBookingState(booking.copy(pickup = address), showDestinationCard, null)
                    }
                    setAddressState(isLoading = false, label = booking.pickup?.description)
                    // Saves the booking after the label is updated, so the saved pickup is the
                    // geocoded address.
                    saveBookingUseCase(booking)
                }

                else -> {
                    setAddressState(
                        isLoading = false, label = getStringByStringRes(
                            R.string.pickup_address_empty_state_label
                        )
                    )
                    // On any non-Success result, the card shows the empty-state label and an error
                    // dialog is requested.
                    currentLocationUseCase()
                    dialogEvent.postValue(Resource(ErrorDialog()))
                }
            }
        }.also { job ->
            job.invokeOnCompletion { cause ->
                // This runs whenever the job ends; PickupStateReset is posted only when it failed,
                // not when it succeeded or a newer call cancelled it.
                if (cause != null && cause !is CancellationException) errorEvent.postValue(Resource(PickupStateReset))
            }
        }

        // A local variable shared with the completion handler. If the job is cancelled before the
        // check returns, it stays null, and the handler posts false.
        var isPickupAvailable: Boolean? = null
        mapZoomLevel = null
        geocodeJob?.cancel()
        geocodeJob = viewModelScope.async(Dispatchers.IO) {
            isPickupAvailable = navigationHandler.isPickupAvailable(latitude, longitude)
        }.also { job ->
            job.invokeOnCompletion {
                isPickupEnabled.postValue(isPickupAvailable == true)
                if (hasPinLines) {
                    updatePickupCard()
                }
            }
        }
    }

    /**
     * Builds a direction hint from the driver's current and previous positions. The bearing is
     * turned by 180 degrees, so a result of 30 from bearingBetween becomes 210. When the position
     * has not changed or is unknown, the bearing is null.
     */
    fun buildRouteOverlay(pickupEntry: DriverItem?, nextEntry: DriverItem?): DirectionalHint {
        val coordinates = pickupEntry?.location?.coordinates
        val previousCoordinates = nextEntry?.location?.coordinates
        val bearing = if (coordinates != previousCoordinates && coordinates != null) {
            bearingBetween(coordinates, previousCoordinates)?.let { it.toFloat() + 180 }
        } else {
            null
        }

        return DirectionalHint(
            coordinates = coordinates,
            bearing = bearing
        )
    }

    /**
     * Reloads the booking and redraws the map. Each branch sets the booking, shows it, and then
     * fills in the pickup label.
     */
    fun load() {
        resetState()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            if (!isBookingActive) {
                pickupEvent.postValue(Resource(buildLocationState()))
                return@launch
            }
            // Cancels the geocoding, location and search jobs and puts the card into its loading
            // state before the stored booking is read.
            cancelPendingRequests(false)
            when (val response = loadPickupUseCase()) {
                is PickupLoadResult.InProgress -> {
                    // Called before booking is replaced, so the old booking is passed as
                    // previousBooking. That lets buildRouteOverlay compare the driver's old and
                    // new positions.
                    showBookingState(response.booking, true, booking)
                    booking = response.booking
                    setAddressState(
                        isLoading = false, label = booking.pickup?.description
                    )
                }

                is PickupLoadResult.Saved -> {
                    booking = response.booking
                    showBookingState(booking, true, null)
                    setAddressState(
                        isLoading = false, label = booking.pickup?.description
                    )
                    // A saved booking without a pickup falls back to the device location.
                    if (booking.pickup == null) {
                        resolveCurrentLocation(
                            explicitIntent = true, forceRefresh = true
                        )
                    }
                }

                is PickupLoadResult.None -> {
                    booking = ElnoViaState()
                    showBookingState(booking, true, null)
                    setAddressState(
                        isLoading = false, label = booking.pickup?.description
                    )

                    resolveCurrentLocation(
                        explicitIntent = true, forceRefresh = true
                    )

                    // Only the None case checks the server for a booking already in progress.
                    fetchBookingInProgress()
                }
            }
        }
    }

    fun openSearch() {
        openSearchEvent.postValue(Resource(OpenSearch))
    }

    /**
     * Stops every pending address lookup and shows the loading state. The label is left unchanged
     * because it is passed as null.
     */
    fun cancelPendingRequests(cleanup: Boolean) {
        addressSearchJob?.cancel()
        geocodeJob?.cancel()
        locationJob?.cancel()
        setAddressState(
            isLoading = true, label = null
        )
        // With cleanup set and a ride present, driver tracking stays off until the user recenters.
        if (cleanup && booking.ride != null) {
            isDestinationPending = true
        }
    }

    fun showCurrentBooking() {
        showBookingState(booking, false, null)
    }

    /**
     * Used as the default locate-me action. It passes explicitIntent = false, so a disabled
     * location service also posts LocationDisabled.
     */
    fun refreshLocation() {
        viewModelScope.launch(Dispatchers.IO) {
            resolveCurrentLocation(
                explicitIntent = false, forceRefresh = false
            )
        }
    }

    /**
     * Builds the full route view with pickup, optional stops and destination markers. fitRoute
     * follows showPins.
     */
    fun createMapState(booking: ElnoViaState, showPins: Boolean): Resource<RouteMapUiModel> {
        val settings = MapSettings(
            isMyLocationEnabled = false,
            animate = false,
            moveCamera = false,
            fitRoute = showPins
        )
        val pickupSide = resolveSide(booking.pickup?.coordinates, booking.destination?.coordinates)
        // The ETA is only shown for pickups without a scheduled time
        val eta = if (booking.pickupTime == null) booking.eta?.minutes else null
        val pickupMarker = createPickupCard(
            type = MarkerType.PICKUP,
            side = pickupSide,
            item = booking.pickup,
            isEnabled = booking.pickupTime != null,
            icon = eta,
            onClick = ::onPickupMarkerClicked
        )
        // The arguments are swapped relative to the pickup, so the two labels land on opposite
        // sides unless the latitudes are equal.
        val destinationMarker = createPickupCard(
            type = MarkerType.DESTINATION,
            side = resolveSide(booking.destination?.coordinates, booking.pickup?.coordinates),
            item = booking.destination,
            onClick = ::onDestinationMarkerClicked
        )
        // Stop numbers start at 1. Tapping a stop posts a WaypointMarker event for that address.
        val stopMarkers = booking.stops?.mapIndexed { index, address ->
            StopMarker(
                address.coordinates,
                { mapMarkerClickEvent.postValue(Resource(MarkerClicked(WaypointMarker(address)))) },
                index + 1,
                null
            )
        }
        val markers = ArrayList<Marker>()
        markers.add(pickupMarker)
        if (stopMarkers != null) {
            markers.addAll(stopMarkers)
        }
        markers.add(destinationMarker)
        // Each marker is linked to the one before it
        val connections = markers.zipWithNext()
        return Resource(
            RouteMapUiModel(
                settings = settings,
                pickupMarker = pickupMarker,
                destinationMarker = destinationMarker,
                stopMarkers = stopMarkers,
                connections = connections
            )
        )
    }

    /**
     * Drives both loading flags together. A null label keeps the current address text.
     */
    fun setAddressState(isLoading: Boolean, label: String?) {
        isMapLoading.postValue(isLoading)
        isAddressLoading.postValue(isLoading)

        if (label != null) {
            pickupAddressText.postValue(label)
        }
    }

    /**
     * Cancels the previous post before scheduling a new one, so quick successive updates may
     * deliver only the latest map state.
     */
    fun updateMapEvent(state: Resource<RouteMapUiModel>) {
        mapUpdateJob?.cancel()
        mapUpdateJob = viewModelScope.async(Dispatchers.Main) {
            mapStateEvent.postValue(state)
        }
    }

    /**
     * While the address is loading, the card shows the empty-state label instead of the stored
     * text. Missing values default to an empty string and false.
     */
    fun updatePickupCard() {
        val addressText = if (isAddressLoading.value == true) {
            getStringByStringRes(R.string.pickup_address_empty_state_label)
        } else {
            pickupAddressText.value ?: ""
        }
        val eta = pickupIconRes.value
        val isEnabled = isPickupEnabled.value ?: false
        val isLoading = isMapLoading.value ?: false

        pickupCardState.postValue(
            AddressMarker(
                onClick = ::onPickupAddressSelectionMarkerClicked,
                address = addressText,
                type = MarkerType.PICKUP,
                content = EtaMarkerContent(eta != null, eta),
                isEnabled = isEnabled,
                isLoading = isLoading
            )
        )
    }

    /**
     * Chooses a map layout from the booking. Rides switch on the status ordinal, a booking with an
     * id but no ride shows the route unfitted, and a pickup with a destination shows the route
     * fitted. Anything else centers the map on the pickup.
     */
    fun showBookingState(
        booking: ElnoViaState,
        showLocateMe: Boolean,
        previousBooking: ElnoViaState?
    ) {
        // The button starts hidden, and each branch that shows it posts it again with its own
        // action.
        setLocateMeButton(enabled = false)

        val ride = booking.ride
        if (ride != null) {
            // Statuses at ordinals 4 and 5 follow the driver to the pickup, 6 to the destination
            when (booking.status?.ordinal) {
                // The device's own location dot follows isBookingVisible, which
                // resolveCurrentLocation sets.
                4, 5 -> {
                    val settings = MapSettings(
                        isMyLocationEnabled = isBookingVisible.value ?: false,
                        animate = false,
                        moveCamera = true,
                        trackDriver = !isDestinationPending
                    )
                    val pickupMarker = createPickupCard(
                        type = MarkerType.PICKUP,
                        side = resolveSide(booking.pickup?.coordinates, ride.location?.coordinates),
                        item = booking.pickup,
                        icon = booking.eta?.minutes,
                        showAddButton = true
                    )
                    val hint = buildRouteOverlay(booking.ride, previousBooking?.ride)
                    updateMapEvent(
                        Resource(
                            RouteMapUiModel(
                                settings = settings,
                                pickupMarker = pickupMarker,
                                directionalHint = hint
                            )
                        )
                    )
                    // In this branch, the locate-me button recenters on the ride rather than
                    // refreshing the location.
                    setLocateMeButton(enabled = true, onClick = ::onCenterLocationRequested)
                }

                6 -> {
                    val settings = MapSettings(
                        isMyLocationEnabled = false,
                        animate = false,
                        moveCamera = true,
                        trackDriver = !isDestinationPending
                    )
                    val destinationMarker = createPickupCard(
                        type = MarkerType.DESTINATION,
                        side = resolveSide(booking.destination?.coordinates, ride.location?.coordinates),
                        item = booking.destination,
                        showAddButton = true
                    )
                    val hint = buildRouteOverlay(booking.ride, previousBooking?.ride)
                    updateMapEvent(
                        Resource(
                            RouteMapUiModel(
                                settings = settings,
                                destinationMarker = destinationMarker,
                                directionalHint = hint
                            )
                        )
                    )
                    setLocateMeButton(enabled = true, onClick = ::onCenterLocationRequested)
                }

                else -> {
                    // This also covers a null status, because its ordinal is then null.
                    setLocateMeButton(enabled = false)
                    updateMapEvent(createMapState(booking, false))
                }
            }
        } else if (booking.bookingId != null) {
            // A booked trip without a ride shows its route but does not fit the camera to it.
            updateMapEvent(createMapState(booking, false))
        } else if (booking.pickup != null && booking.destination != null) {
            updateMapEvent(createMapState(booking, true))
        } else {
            // With no full route, the map centers on the pickup, or on null when there is no
            // pickup. The animation is used only when showLocateMe is true.
            setLocateMeButton(enabled = true)
            val settings = MapSettings(
                isMyLocationEnabled = isBookingVisible.value ?: false,
                animate = showLocateMe,
                moveCamera = true
            )
            updateMapEvent(
                Resource(
                    RouteMapUiModel(
                        settings = settings,
                        center = booking.pickup?.coordinates
                    )
                )
            )
        }
    }

    fun onPickupMarkerClicked() {
        // Tracking runs in its own coroutine, so the click event below is posted without waiting
        // for it.
        viewModelScope.launch(Dispatchers.IO) {
            eventTracker.trackPickupMarkerClicked()
        }
        mapMarkerClickEvent.postValue(Resource(MarkerClicked(PickupMarker)))
    }

    fun onDestinationMarkerClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            eventTracker.trackDestinationMarkerClicked()
        }
        mapMarkerClickEvent.postValue(Resource(MarkerClicked(DestinationMarker)))
    }

    fun onPickupAddressSelectionMarkerClicked() {
        pickupSelectionEvent.postValue(Resource(PickupAddressSelection))
    }

    /**
     * Clears the pending-destination flag so the ride layouts track the driver again, then redraws
     * the current booking.
     */
    fun onCenterLocationRequested() {
        isDestinationPending = false
        showBookingState(booking, false, null)
    }

    /** A via, the pickup time or an offer was chosen on another screen: the booking is shown again. */
    fun onViaSet() = load()

    fun onDateSelected() = load()

    /**
     * The offer itself is ignored, because the reload reads the booking again through
     * loadPickupUseCase.
     */
    fun onOfferSelected(@Suppress("UNUSED_PARAMETER") offer: DomainOffer) = load()

    /**
     * Refreshes the driver markers only while a pickup is set and no destination has been chosen
     * yet.
     */
    override fun refresh() {
        resetState()
        fetchBookingInProgress()
        if (booking.pickup != null && booking.destination == null) {
            driverMarkerViewModel.refresh()
        }
    }
}
