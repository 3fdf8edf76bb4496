/*
 * Hosts the booking flow in a single nav host and answers the screens' callbacks by navigating,
 * refreshing the shared view models or starting other activities. onCreate injects the component
 * before anything reads activityComponent, then builds the graph only on a fresh start. Every move
 * in the graph goes through go, back or home, and all three run on the UI thread. The date and
 * time pickers suspend their caller until a value is picked or the dialog closes. Many callbacks
 * map onto refreshHome or do nothing.
 */
package booking

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.di.AppComponentBase
import app.di.AppComponentImpl
import app.di.PassengerAppBase
import app.booking.bridge.CouponSelectedRef
import app.booking.bridge.PaymentMethodUpdatedAction
import app.intents.BookingScreen
import app.intents.FlowRequest
import base.BaseViewModel
import calendar.CalendarEvent
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.core.presentation.AddressFieldType
import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.payments.AddCardFlowAddCardFragment
import com.belronex.passengerapp.presentation.payments.EditCardFlowEditCardFragment
import com.belronex.passengerapp.presentation.payments.closeCardScreens
import com.belronex.passengerapp.presentation.payments.closePaymentMethodList
import com.belronex.passengerapp.presentation.payments.forCard
import com.belronex.passengerapp.presentation.payments.openCardScreen
import settings.SettingsActivity
import com.belronex.passengerapp.presentation.favourites.AddFavouriteFlowAddFavouriteAddressFragment
import common.hideKeyboard
import dagger.hilt.internal.GeneratedComponentManager
import datasource.FormDataSource
import exceptions.FlowNotFoundException
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import navigation.NavigationParams
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import ride.RideStatus

/**
 * The launcher: hosts the booking flow's screens in the nav host R.id.activity_booking_nav_host and
 * is their BookingScreen. A step whose screen is not in the graph yet goes back home.
 */
class BookingActivity : FragmentActivity(), GeneratedComponentManager<Any>, BookingScreen, FormDataSource {

    /** The activity's component, set by its injector. */
    lateinit var component: AppComponentBase

    /**
     * Casts the injected component to the implementation that exposes the shared view models.
     * Reading this before inject in onCreate throws, because component is lateinit.
     */
    private val activityComponent get() = component as AppComponentImpl.ActivityComponentImpl

    /**
     * Looked up on every access rather than stored, so it always refers to the nav host that the
     * fragment manager holds now, including one restored after recreation. It throws if no such
     * host exists.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment).navController

    /**
     * Hands the injected component to code that asks this activity for it as a component manager.
     */
    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        ((application as PassengerAppBase).generatedComponent() as AppComponentImpl).activityComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        // The container's id is the nav host id that navController and the transaction below look
        // up.
        setContentView(FragmentContainerView(this).apply { id = R.id.activity_booking_nav_host })
        // Runs only on a fresh start. On recreation the fragment manager restores the existing
        // host fragment, and no new one is added.
        if (savedInstanceState == null) {
            val host = NavHostFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_booking_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            // Setting the graph navigates to its start destination, booking_home.
            host.navController.graph = bookingNavGraph(host.navController)
        }
    }

    /**
     * runOnUiThread runs the block at once on the main thread and posts it otherwise, so
     * navigation always happens there. findNode guards navigate. An id that is not a node pops
     * back to home instead of throwing.
     */
    private fun go(destination: Int, args: Bundle? = null, options: NavOptions? = null) = runOnUiThread {
        if (navController.graph.findNode(destination) != null) navController.navigate(destination, args, options) else home()
    }

    private fun back() = runOnUiThread { navController.popBackStack() }

    /**
     * inclusive is false, so booking_home stays and everything above it is popped. If home is not
     * on the stack, nothing is popped.
     */
    private fun home() = runOnUiThread { navController.popBackStack(R.id.booking_home, false) }

    /**
     * Reloads both view models that the home screen draws from. Many callbacks below need nothing
     * more than this.
     */
    private fun refreshHome() = runOnUiThread {
        activityComponent.bookingViewModel.refresh()
        activityComponent.pickupViewModel.refresh()
    }

    /**
     * Routes the navigation requests the screens send. ShowOptions and ActivityResult go to
     * handlers that do nothing, and a plain Destination or null is ignored.
     */
    override suspend fun handleAction(action: NavigationParams?) = when (action) {
        is NavigationParams.CreateFavourite -> goToCreateFavourite(action)
        is NavigationParams.FavouriteSelected -> goToFavouriteActions(action.favourite)
        is NavigationParams.ActivityResult -> handleResult(action)
        is NavigationParams.ShowOptions -> showOptions(action)
        is NavigationParams.Destination, null -> Unit
    }

    // The home screen, its addresses and favourites.
    override suspend fun syncData() = refreshHome()
    /**
     * Calls the view model directly, without switching to the UI thread.
     */
    override suspend fun loadLocation() = activityComponent.bookingViewModel.refreshLocation()
    override suspend fun loadAddresses() = runOnUiThread { activityComponent.pickupViewModel.refreshFavourites() }
    override suspend fun reloadContent() = refreshHome()

    /** The home map shows the booking that this session keeps, e.g. after a favourite became the pickup. */
    override suspend fun loadSession() = runOnUiThread {
        // Same two steps as goToOfferScreenFromPickup, but without navigating and run on the UI
        // thread.
        activityComponent.bookingViewModel.isBookingActive = true
        activityComponent.bookingViewModel.load()
    }
    override fun retry() = refreshHome()
    override fun reset() = refreshHome()
    /**
     * Opens the address list with the field to focus under the key focusedField. The home fragment
     * uses the same key for the pickup field.
     */
    override suspend fun selectAddressField(field: AddressFieldType) = go(R.id.booking_address, bundleOf("focusedField" to field))
    /**
     * Activating a field opens the address screen for it. Deactivating it pops one screen.
     */
    override suspend fun updateAddressField(field: AddressFieldType, active: Boolean) = if (active) selectAddressField(field) else back()
    override fun showDetails(params: NavigationParams.CreateFavourite) = goToCreateFavourite(params)
    override fun addFavourite(favourite: DomainFavourite) = goToFavouriteActions(favourite)
    /**
     * Favourites are created in the settings activity, started with the add-favourite fragment and
     * the favourite type as its argument, not inside this nav graph.
     */
    override fun goToCreateFavourite(params: NavigationParams.CreateFavourite) = SettingsActivity.start(
        this, AddFavouriteFlowAddFavouriteAddressFragment::class.java, bundleOf(SettingsActivity.ARG_FAVOURITE_TYPE to params.type)
    )
    /**
     * Existing favourites are edited in the graph, with the whole favourite passed under the key
     * favourite.
     */
    override fun goToFavouriteActions(favourite: DomainFavourite) = go(R.id.booking_edit_favourite, bundleOf("favourite" to favourite))
    override fun onViaAddressDismissed() = back()
    override suspend fun dismissAddressFromPickup() = back()
    override fun openMap() = home()
    override fun closeMap() = back()
    override fun navigateBack() = back()
    override fun dismissAll() = home()
    override fun clearAll() = home()
    /** The booking flow ends where it began, on the home screen. */
    override fun finishFlow() = home()
    override fun onBackPressed() = super.onBackPressed()
    /**
     * Uses the window's decor view, so the keyboard closes whichever view has focus.
     */
    override fun hideKeyboard() = hideKeyboard(window.decorView)
    override fun scrollToTop() = Unit
    override fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    override fun showError() = showMessage(getString(R.string.generic_error_message))
    /**
     * Loading and content are set as state on the booking view model and are not drawn here.
     * showProgress and showEmptyState map onto these two states.
     */
    override fun showLoading() = activityComponent.bookingViewModel.setState(BaseViewModel.LOADING)
    override fun showProgress() = showLoading()
    override fun showSuccess() = activityComponent.bookingViewModel.setState(BaseViewModel.CONTENT)
    override fun showEmptyState() = showSuccess()
    override fun showRetry() = showError()
    override fun clearErrors() = activityComponent.bookingViewModel.clearErrorState()
    override fun dismissDialog() = clearErrors()
    override fun hideSheet() = home()
    /**
     * Asks only for fine location, with request code 1.
     */
    override fun requestLocationPermission() = requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
    override fun openLocationSettings() = startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

    /** Opens a page in the app's web screen, else in the browser. */
    override fun openUrl(url: String) = try {
        // Asks the flow starter for the web screen by class name, with the url as its argument.
        // When that flow cannot be found, the url goes to whatever app handles ACTION_VIEW.
        activityComponent.flowStarter.startFlow(FlowRequest("web.WebActivity"), bundleOf("url" to url))
    } catch (e: FlowNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // Offer, booking request and pre-booking.
    override suspend fun loadOffers() = goToOfferScreenFromPickup()
    /**
     * Loading offers and confirming a booking both take the same path as leaving the pickup.
     */
    override suspend fun confirmBooking() = goToOfferScreenFromPickup()
    /** The offers for the session's journey, which the home map behind them draws. */
    override suspend fun goToOfferScreenFromPickup() {
        // Marks the session's booking active and loads it before the offer screen is pushed over
        // home. Here load runs on the caller's thread, unlike in loadSession.
        activityComponent.bookingViewModel.isBookingActive = true
        activityComponent.bookingViewModel.load()
        go(R.id.booking_offer)
    }

    /**
     * A request for time slots just shows the time picker for that date.
     */
    override suspend fun loadTimeSlots(date: ZonedDateTime) = goToTimePicker(date)
    /**
     * Availability between two instants becomes the date picker bounded by them.
     */
    override suspend fun fetchAvailability(start: ZonedDateTime, end: ZonedDateTime) = goToDatePicker(start, end)

    /** The time picker: [date] at the time of day chosen; a failure when it is closed. */
    override suspend fun goToTimePicker(date: ZonedDateTime) = pick { done ->
        TimePickerDialog(this, { _, hour, minute -> done(date.truncatedTo(ChronoUnit.MINUTES).withHour(hour).withMinute(minute)) }, date.hour, date.minute, true)
    }

    /** The date picker: the day chosen between [start] and [end], at [start]'s time; a failure when it is closed. */
    override suspend fun goToDatePicker(start: ZonedDateTime, end: ZonedDateTime) = pick { done ->
        DatePickerDialog(this, { _, year, month, day -> done(start.with(LocalDate.of(year, month + 1, day))) }, start.year, start.monthValue - 1, start.dayOfMonth)
            .apply {
                // DatePicker months run from 0 to 11, so monthValue - 1 goes in and month + 1
                // comes out. For example, March is 2 in the dialog and 3 in LocalDate. The picked
                // day keeps start's time of day and zone through with(LocalDate).
                datePicker.minDate = start.toInstant().toEpochMilli()
                // Both bounds are epoch milliseconds of the instants, so days outside start to end
                // cannot be picked.
                datePicker.maxDate = end.toInstant().toEpochMilli()
            }
    }

    /**
     * Shows the dialog on the main thread and suspends until the first of two events: a pick
     * resumes with Success, a dismissal with Failure. Picking also dismisses the dialog and fires
     * the dismiss listener afterwards. The isActive checks stop that second resume, which would
     * throw on an already resumed continuation.
     */
    private suspend fun pick(dialog: ((ZonedDateTime) -> Unit) -> Dialog): CardLookupResult<ZonedDateTime> = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { picked ->
            dialog { if (picked.isActive) picked.resume(CardLookupResult.Success(it)) }.apply {
                // Registered before show, so closing the dialog by Back or by touching outside it
                // reports Failure.
                setOnDismissListener { if (picked.isActive) picked.resume(CardLookupResult.Failure()) }
            }.show()
        }
    }

    /**
     * Opens the pre-booking date screen with the allowed range under start and end. It is not an
     * override, so only callers holding this activity can reach it.
     */
    fun goToPreBook(start: ZonedDateTime, end: ZonedDateTime) = go(R.id.booking_date_picker, bundleOf("start" to start, "end" to end))
    override fun goToEditPrebooking() = go(R.id.booking_edit_prebooking)
    override fun goToPrebookingConfirmationCustomCancellationReason() = go(R.id.booking_cancellation_reason)
    override fun goToFlightInfo(args: Bundle) = go(R.id.booking_flight_info, args)

    /** Back from the payment's authorisation (nothing was booked): the offers again. */
    override suspend fun onBackFromPaymentAuthorizationPressed() = runOnUiThread { navController.popBackStack(R.id.booking_offer, false) }
    /**
     * A pre-authorisation error leaves the same way as pressing Back, to the offers.
     */
    override suspend fun onBackFromPaymentAuthorizationOnPreAuthError() = onBackFromPaymentAuthorizationPressed()

    /**
     * Read from the application component on every access, so it reflects the repository's booking
     * at the moment of the call. The status, id and pickup come from elnoViaState.
     */
    private val currentBooking get() = ((application as PassengerAppBase).generatedComponent() as AppComponentImpl).bookingRepository.getBooking().elnoViaState

    /** A pre-booking's confirmation is its summary; a ride's is a dialog, then the ride is followed. */
    override suspend fun onBookingConfirmed() = runOnUiThread {
        // Captured once, so the status check and the dialog text come from the same state.
        val booking = currentBooking
        // An UPCOMING_BOOKING status opens the pre-booking summary. Any other status shows the
        // dialog with the pickup description, which is empty when there is no pickup address.
        if (booking.status == RideStatus.UPCOMING_BOOKING) {
            go(R.id.booking_prebooking)
        } else {
            // The dismiss listener fires for OK and for Back alike. It launches in lifecycleScope
            // because onBookingConfirmationDismissed is suspend and the listener is not.
            AlertDialog.Builder(this).setTitle(R.string.booking_confirmed_title)
                .setMessage(getString(R.string.booking_confirmed_message, booking.pickupAddress?.description.orEmpty()))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { lifecycleScope.launch { onBookingConfirmationDismissed() } }.show()
        }
    }
    override suspend fun onBookingConfirmationDismissed() {
        val booking = currentBooking
        // Pre-bookings return home. A ride with an id, for example "42", is tracked through
        // goToBooking("42"). A ride without an id also returns home.
        if (booking.status == RideStatus.UPCOMING_BOOKING) home() else booking.id?.let(::goToBooking) ?: home()
    }
    override fun onCaltaRixDismissed() = back()

    /** The coupons close over the offers, which then take the best coupon. */
    override fun onCouponsDismissed() = CouponSelectedRef(activityComponent.offerViewModel).invoke().let {}
    override fun onDateDismissed() = back()
    /**
     * Card screens are closed by fragment manager transactions, outside the nav graph.
     */
    override fun onEditCardDismissed() = runOnUiThread { supportFragmentManager.closeCardScreens() }

    /** A card was added over the offers: it becomes the booking's payment method. */
    override fun onCardAdded() = PaymentMethodUpdatedAction(activityComponent.offerViewModel)()

    // The payment method list over the offers: it closes, or opens a card screen in its place.
    override fun onPaymentMethodsDismissed() = runOnUiThread { supportFragmentManager.closePaymentMethodList() }

    /**
     * The add-card screen goes on the fragment manager directly, not through the nav controller.
     * closeCardScreens removes it again.
     */
    override fun goToAddCreditCard() = runOnUiThread { supportFragmentManager.openCardScreen(AddCardFlowAddCardFragment()) }

    /**
     * The edit screen receives only the card's id, through forCard.
     */
    override fun goToCreditCardActions(card: DomainCard) =
        runOnUiThread { supportFragmentManager.openCardScreen(EditCardFlowEditCardFragment().forCard(card.id)) }
    override fun onNotesDismissed() = back()
    override fun onOfferListDismissed() = back()
    /**
     * Delegates to the app component's calendar event creator and returns its result unchanged.
     */
    override fun addToCalendar(event: CalendarEvent): PaymentMethodDeleteResult =
        ((application as PassengerAppBase).generatedComponent() as AppComponentImpl).calendarEventCreator.createEvent(event)
    /**
     * handleAction forwards ShowOptions and ActivityResult to these handlers, so both end here
     * with no effect.
     */
    override fun showOptions(params: NavigationParams.ShowOptions) = Unit
    override fun selectOption(params: NavigationParams.ShowOptions) = Unit
    override fun handleResult(result: NavigationParams.ActivityResult) = Unit
    override fun confirmCancel() = Unit
    /**
     * Cancelling a pending step just pops one screen.
     */
    override fun cancelPending() = back()
    override fun clearSelection() = Unit
    override fun updateName(value: String, sourceId: String) = Unit
    override fun setNote(value: String) = Unit
    override fun setEmail(value: String) = Unit
    override fun setPhoneNumber(value: String) = Unit
    override fun setPostcode(value: String) = Unit

    // Ride tracking, rating and the store.
    /** The ride takes the place of the booking's steps over the home screen: Back leads home, not to the booked offer. */
    override fun goToBooking(bookingId: String) = runOnUiThread {
        // Tracking of the booking id starts on the component before the ride screen opens.
        activityComponent.trackBooking(bookingId)
        // popUpTo booking_home, not inclusive, removes the offers and every other step above home
        // before the ride is pushed. The stack then holds home and ride only.
        go(R.id.booking_ride, bundleOf("bookingId" to bookingId), navOptions { popUpTo(R.id.booking_home) {} })
    }
    override suspend fun onRatingDismissed() {
        // Pops to home first, then reloads both view models for it.
        home()
        refreshHome()
    }
    override suspend fun goToStoreRatingPrompt() = go(R.id.booking_store_rating)
    /**
     * Fetching bookings refreshes home. The trip and history loaders below do nothing here.
     */
    override suspend fun fetchBookings() = refreshHome()
    override suspend fun loadTrips() = Unit
    override suspend fun loadHistory() = Unit
    override suspend fun fetchRideHistory() = Unit

    // Account, payments and pairing (their own screens).
    override suspend fun goToPairing() = SettingsActivity.start(this, PairingFinalizationFragment::class.java)
    /**
     * Account, vehicle and payment loaders, along with the setters below, do nothing in this
     * activity.
     */
    override suspend fun loadVehicles() = Unit
    override suspend fun loadPaymentCards() = Unit
    override suspend fun loadPaymentMethods() = Unit
    override suspend fun refreshCards() = Unit
    override suspend fun loadProfile() = Unit
    override suspend fun refreshProfile() = Unit
    override suspend fun saveSettings() = Unit
    override fun addCard(card: DomainCard) = Unit
    override fun clearCache() = Unit
    override fun openCamera() = Unit

    /**
     * Widens the lifecycle callbacks to public so code outside the class can call them. Each only
     * calls super.
     */
    public override fun onStart() = super.onStart()
    public override fun onResume() = super.onResume()
    public override fun onPause() = super.onPause()
    public override fun onStop() = super.onStop()
}
