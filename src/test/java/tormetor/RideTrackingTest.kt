/*
 * Follows a booked cash ride through the booking activity's tracking and driver screens. The
 * backend advances by polls that the test releases by moving the main looper's clock. startRide
 * must run first in every test: it books through the offer screen, observes the ride view model's
 * live data and settles the load and first poll. poll steps five seconds and waits for a status,
 * and driverOnTheWay adds the switch to the driver sheet. backend reads the one booking the server
 * lists as active or past.
 */
package tormetor

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.booking.bridge.PaymentMethodSelectedAction
import app.driverdetails.RequestCallFunction
import app.offer.offer
import app.offer.openOffers
import booking.BookingActivity
import booking.await
import booking.components
import booking.screen
import booking.settle
import com.belronex.core.data.model.booking.network.BookingStatus
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import payment.CashPayment
import ride.RideStatus
import app.di.BlankErrorEvent
import uistate.CancelSuccess
import uistate.ConfirmDialog
import java.time.Duration

/** A cash ride from Dam Square to the Rijksmuseum, booked on the launcher's offer screen and followed on the tracking screen. */
class RideTrackingTest : AppTest() {
    private lateinit var activity: BookingActivity
    private val ride get() = activity.components.rideViewModel
    private val navController get() = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
    private val destination get() = navController.currentDestination?.id
    /**
     * single throws unless exactly one booking exists across both lists, so each test works on its
     * own ride.
     */
    private val backend get() = runBlocking { component.passengerApi.service.getBookings("active").body()!! + component.passengerApi.service.getBookings("past").body()!! }.single()

    /** Books the Taxi offer for cash; the confirmation's OK opens the tracking screen, searching for a driver. */
    private fun startRide() {
        val (activity, offers) = openOffers()
        this.activity = activity
        // Cash is stored as the payment method and the offers are told of it before booking.
        runBlocking { activity.components.setPaymentMethodUseCase.setPaymentMethod(CashPayment()) }
        PaymentMethodSelectedAction(offers)()
        offers.offer("Taxi").onClick()
        await { offers.offer("Taxi").isSelected }
        offers.bookButton.value!!.onClick()
        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The positive button of the confirmation alert accepts the booking.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { destination == R.id.booking_ride }
        // Empty observers keep these LiveData active, so values computed only while observed stay
        // current for the assertions.
        listOf(ride.headerTitle, ride.subtitle, ride.loadingStateLiveData, ride.vehicleInfo, ride.etaState, ride.paymentMethodLabel, ride.isBusy).forEach { it.observeForever {} }
        await { ride.subtitle.value != null }
        // The load, then the first poll, which runs at once.
        repeat(2) { ride.settle() }
    }

    /** The next poll, 5 s on by the app's clock, and what it leads to. */
    private fun poll(status: RideStatus) {
        ride.settle()
        // Advancing the looper's clock by five seconds runs the poll scheduled after the previous
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        await { ride.bookingLiveData.value?.status == status }
    }

    /** The poll that finds the driver on the way opens the driver's sheet. */
    private fun driverOnTheWay() {
        poll(RideStatus.PICKING_UP)
        // Waits for both the sheet being shown and its payment label being filled.
        await { destination == R.id.driver_details && ride.paymentMethodLabel.value != null }
    }

    /** The destinations on the back stack. */
    private fun backStack() = navController.currentBackStack.value.map { it.destination.id }.drop(1)

    @Test
    fun eachStepShowsOnceWithItsSubtitleThenTheRatingAndStorePromptLeadHome() {
        // Enabling data collection lets the ride's analytics events reach the recording SDK
        // checked below.
        component.firebaseApp.setDataCollectionDefaultEnabled(true)
        startRide()
        // The null entry records the state right after startRide, before any extra poll. Each
        // later status takes one poll, recording status, subtitle and whether the cancel button is
        // enabled.
        val steps = listOf(null, RideStatus.PICKING_UP, RideStatus.ARRIVED_AT_PICKUP, RideStatus.DROPPING_OFF, RideStatus.COMPLETED).map { status ->
            status?.let(::poll)
            Triple(ride.bookingLiveData.value!!.status, ride.subtitle.value, ride.loadingStateLiveData.value!!.isEnabled)
        }
        // The cancel button is enabled until the passenger is aboard.
        val driverFound = "Driver found"
        assertEquals(
            listOf(Triple(RideStatus.ASSIGNING_DRIVER, "Searching for a driver (less than a minute)", true), Triple(RideStatus.PICKING_UP, driverFound, true),
                Triple(RideStatus.ARRIVED_AT_PICKUP, driverFound, true), Triple(RideStatus.DROPPING_OFF, driverFound, false),
                Triple(RideStatus.COMPLETED, driverFound, false)),
            steps,
        )
        // The event sink is cast to a forwarder over a recording SDK whose events are pairs, with
        // the event name as the second element.
        val sdk = (component.eventSink as analytics.AnalyticsEventForwarder).measurementSdk as measurement.RecordingMeasurementSdk
        assertTrue(sdk.events.any { it.second == "StatusInProgress" })

        // The ride's end leaves its screens; the rating opens over the home screen.
        await { destination == R.id.booking_rating }
        // backStack drops the root, so only home lies under the rating and the ride screens are
        // gone.
        assertEquals(listOf(R.id.booking_home, R.id.booking_rating), backStack())
        (activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as RatingFragment).rate(5)
        await { destination == R.id.booking_store_rating }
        (activity.screen as StoreRatingFragment).rateApp()
        // Rating the app both starts an intent and returns home; both must have happened before
        // the intent is read.
        await { shadowOf(activity).peekNextStartedActivity() != null && destination == R.id.booking_home }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.vending", intent.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", intent.data.toString())
        // The five-star rating must reach the backend booking.
        assertEquals(5, backend.ratings!!.single().rate)
        assertEquals(listOf(R.id.booking_home), backStack())
    }

    @Test
    fun theDriverDetailsShowTheDriverByStatus() {
        startRide()
        driverOnTheWay()
        val taxi = backend
        assertEquals("Your taxi is on the way", ride.headerTitle.value)
        assertEquals(taxi.driver!!.name, ride.vehicleInfo.value!!.driverName)
        assertEquals("${taxi.vehicle!!.make} ${taxi.vehicle!!.model} ${taxi.vehicle!!.colour}", ride.vehicleInfo.value!!.description)
        // The ETA in seconds is rounded up to whole minutes: 61 s gives (61 + 59) / 60 = 2, and 60
        // s gives 1.
        assertEquals((taxi.estimatedTimeArrival!! + 59) / 60, ride.etaState.value!!.minutes.toLong())
        assertEquals("Cash", ride.paymentMethodLabel.value)
        poll(RideStatus.ARRIVED_AT_PICKUP)
        await { ride.headerTitle.value == "Your taxi has arrived" }
        // Once the driver has arrived, the ETA is cleared.
        assertEquals(null, ride.etaState.value)
    }

    @Test
    fun aCancelTappedAsTheScreenSwitchesShowsTheFeeAndEndsOnTheHomeScreenAndAnAlreadyCancelledRideCountsAsCancelled() {
        startRide()
        driverOnTheWay()
        ride.loadingStateLiveData.value!!.onClick()
        // The cancel button puts a confirmation dialog into the ride fragment's state.
        await { (activity.screen as RideFragment).dialog.value != null }
        // The sheet gives way to the tracking screen before the dialog is answered: the new screen shows it.
        runBlocking { component.elnoViaCoordinator.handleAction() }
        await { destination == R.id.booking_ride }
        val dialog = (activity.screen as RideFragment).dialog.value!!
        assertEquals("Cancelling now costs €5.00.", dialog.message)
        dialog.onConfirm()
        await { destination == R.id.booking_home && ride.subtitle.value == "Ride cancelled" }
        assertEquals(BookingStatus.CUSTOMER_CANCELLED, backend.status)
        assertEquals(listOf(R.id.booking_home), backStack())

        // Consuming the pending error event clears it, so the next await sees only what the second
        // cancellation produces.
        ride.errorLiveData.value!!.getContentIfNotHandled()
        ride.requestCancellation()
        await { ride.dialogLiveData.value?.hasBeenHandled == false }
        (ride.dialogLiveData.value!!.getContentIfNotHandled() as ConfirmDialog).onConfirm()
        // Cancelling a ride already cancelled yields a blank error event yet a CancelSuccess
        // result, so it is treated as cancelled.
        await { ride.errorLiveData.value?.getContentIfNotHandled() === BlankErrorEvent }
        assertEquals(CancelSuccess, ride.cancelResultLiveData.value!!.data)
    }

    @Test
    fun aCustomTipIsEnteredAndSent() {
        startRide()
        driverOnTheWay()
        component.elnoViaCoordinator.goToSetTip()
        await { destination == R.id.booking_tip }
        val tip = (activity.screen as TipFragment).viewModel
        // The three changes are applied in order and only the end value is checked. The field ends
        // at 5.00, and the send button's text repeats that amount.
        listOf("5", "0.050", "0.500").forEach(tip::onTipChanged)
        assertEquals("5.00", tip.tipInputValue.value.text)
        assertEquals("Send €5.00 tip", tip.couponIcon.value!!.text)
        tip.couponIcon.value!!.onClick()
        await { destination == R.id.driver_details }
        // Sending returns to the driver sheet and records the tip amount on the backend booking.
        assertEquals(5.0, backend.tip!!.amount!!, 0.0)
    }

    @Test
    fun callingTheDriverDialsTheDriversNumber() {
        startRide()
        driverOnTheWay()
        // Invoking the call function starts a dial intent whose tel URI carries the backend's
        // contact number.
        RequestCallFunction(ride)()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:${backend.contactPhoneNumber}", intent.data.toString())
    }
}
