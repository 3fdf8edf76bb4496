package tormetor

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import app.driverdetails.RequestCallFunction
import booking.BookingActivity
import booking.await
import booking.components
import booking.openHome
import booking.screen
import booking.settle
import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingRequestPayment
import com.belronex.core.data.model.booking.network.BookingStatus
import com.belronex.core.data.model.booking.network.CreateUpdateBookingRequestBody
import com.belronex.core.data.model.booking.network.PaymentMethodTypeV2
import com.belronex.core.data.model.offer.OfferRequestBody
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ride.RideStatus
import app.di.BlankErrorEvent
import java.time.Duration

/** A cash ride from Dam Square to Amsterdam Zuid, booked through the app's services and followed on the tracking screen. */
class RideTrackingTest : AppTest() {
    private lateinit var activity: BookingActivity
    private lateinit var id: String
    private val ride get() = activity.components.rideViewModel
    private val destination get() = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.currentDestination?.id
    private val backend get() = runBlocking { component.passengerApi.service.getBookings("active").body()!! + component.passengerApi.service.getBookings("past").body()!! }.single()

    private fun <T> LiveData<T>.values() = mutableListOf<T>().also { values -> observeForever { values += it } }

    private fun startRide(): List<String> {
        activity = openHome()
        val dam = BookingLocation(52.3731, 4.8926, "Dam Square")
        val zuid = BookingLocation(52.3389, 4.8730, "Amsterdam Zuid")
        id = runBlocking {
            val offer = component.legacyPassengerApi.service.getOffers(OfferRequestBody(dam, zuid)).body()!!.first { it.fleetId == "standard" }
            val payment = BookingRequestPayment(PaymentMethodTypeV2.cash)
            component.passengerApi.service.createBooking(CreateUpdateBookingRequestBody(offer.id, dam, zuid, payment = payment)).body()!!.bookingId!!
        }
        activity.goToBooking(id)
        val subtitles = ride.subtitle.values()
        listOf(ride.headerTitle, ride.vehicleInfo, ride.etaState, ride.paymentMethodLabel, ride.isBusy).forEach { it.observeForever {} }
        await { destination == R.id.driver_details && ride.paymentMethodLabel.value != null }
        return subtitles
    }

    /** The next poll, 5 s on by the app's clock, and what it leads to. */
    private fun poll(status: RideStatus) {
        ride.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        await { ride.bookingLiveData.value?.status == status }
    }

    @Test
    fun theTrackingScreenFollowsTheBookingWithItsSubtitleAndStatusEvents() {
        component.firebaseApp.setDataCollectionDefaultEnabled(true)
        val subtitles = startRide()
        assertTrue(subtitles.first(), subtitles.first().startsWith("Searching for a driver ("))
        assertEquals("Driver found", subtitles.last())
        poll(RideStatus.ARRIVED_AT_PICKUP)
        assertEquals(BookingStatus.ARRIVED, backend.status)
        val sdk = (component.eventSink as analytics.AnalyticsEventForwarder).measurementSdk as measurement.RecordingMeasurementSdk
        assertTrue(sdk.events.any { it.second == "StatusInProgress" })
    }

    @Test
    fun theRideStepMovesTheSheet() {
        startRide()
        runBlocking { component.elnoViaCoordinator.handleAction() }
        await { destination == R.id.booking_ride }
        poll(RideStatus.ARRIVED_AT_PICKUP)
        await { destination == R.id.driver_details }
    }

    @Test
    fun theDriverDetailsShowTheDriverByStatus() {
        startRide()
        val taxi = backend
        assertEquals("Your taxi is on the way", ride.headerTitle.value)
        assertEquals(taxi.driver!!.name, ride.vehicleInfo.value!!.driverName)
        assertEquals("${taxi.vehicle!!.make} ${taxi.vehicle!!.model} ${taxi.vehicle!!.colour}", ride.vehicleInfo.value!!.description)
        assertEquals((taxi.estimatedTimeArrival!! + 59) / 60, ride.etaState.value!!.minutes.toLong())
        assertEquals("Cash", ride.paymentMethodLabel.value)
        poll(RideStatus.ARRIVED_AT_PICKUP)
        await { ride.headerTitle.value == "Your taxi has arrived" }
        assertNull(ride.etaState.value)
    }

    @Test
    fun cancellingShowsTheFeeAndEndsInTheCancelledStateAndAnAlreadyCancelledRideCountsAsCancelled() {
        startRide()
        ride.requestCancellation()
        await { (activity.screen as RideFragment).dialog.value != null }
        val dialog = (activity.screen as RideFragment).dialog.value!!
        assertEquals("Cancelling now costs €5.00.", dialog.message)
        dialog.onConfirm()
        await { destination == R.id.booking_ride && ride.subtitle.value == "Ride cancelled" }
        assertEquals(BookingStatus.CUSTOMER_CANCELLED, backend.status)

        ride.errorLiveData.value!!.getContentIfNotHandled()
        ride.requestCancellation()
        await { (activity.screen as RideFragment).dialog.value != null }
        (activity.screen as RideFragment).dialog.value!!.onConfirm()
        await { ride.errorLiveData.value?.getContentIfNotHandled() === BlankErrorEvent }
        assertNull((activity.screen as RideFragment).error.value)
    }

    @Test
    fun aCustomTipIsEnteredAndSent() {
        startRide()
        activity.component.let { component.elnoViaCoordinator.goToSetTip() }
        await { destination == R.id.booking_tip }
        val tip = (activity.screen as TipFragment).viewModel
        listOf("5", "0.050", "0.500").forEach(tip::onTipChanged)
        assertEquals("5.00", tip.tipInputValue.value.text)
        assertEquals("Send €5.00 tip", tip.couponIcon.value!!.text)
        tip.couponIcon.value!!.onClick()
        await { destination == R.id.driver_details }
        assertEquals(5.0, backend.tip!!.amount!!, 0.0)
    }

    @Test
    fun callingTheDriverDialsTheDriversNumber() {
        startRide()
        RequestCallFunction(ride)()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:${backend.contactPhoneNumber}", intent.data.toString())
    }

    @Test
    fun theEndOfTheRideOpensTheRatingThenTheStorePrompt() {
        startRide()
        listOf(RideStatus.ARRIVED_AT_PICKUP, RideStatus.DROPPING_OFF, RideStatus.COMPLETED).forEach(::poll)
        await { destination == R.id.booking_rating }
        (activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as RatingFragment).rate(5)
        await { destination == R.id.booking_store_rating }
        (activity.screen as StoreRatingFragment).rateApp()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.vending", intent.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", intent.data.toString())
        assertEquals(5, backend.ratings!!.single().rate)
    }
}
