/*
 * Drives the offer screen end to end from the home map; openOffers saves a journey and waits for
 * its fares. The tests cover booking by card with a coupon and refusing a declined card. They also
 * cover refusing cash for a fleet that takes none, offering a wallet only on first load, and
 * fetching fresh fares after a cancelled ride. Bookings and prices are read back from the test
 * backend.
 */
package app.offer

import addressdata.AddressRepository
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.address.AddressListFragment
import app.booking.bridge.PaymentMethodSelectedAction
import app.booking.mapper.toBookingLocation
import app.coupons.CouponListDialog
import app.coupons.CouponListViewModel
import booking.Booking
import booking.BookingActivity
import booking.await
import booking.components
import booking.idle
import booking.openHome
import booking.screen
import booking.settle
import com.belronex.core.data.model.offer.OfferRequestBody
import com.belronex.core.data.model.payment.CardRequestBody
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.presentation.common.CurrencyFormatter
import couponmodel.DetailsCoupon
import journey.Journey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.shadows.ShadowAlertDialog
import repository.toPaymentMethod
import results.CardLookupResult
import ride.RideStatus
import tormetor.DriverDetailsFragment
import tormetor.RideFragment

/** The offer screen opened from the home map for a journey from Dam Square to the Rijksmuseum, once its fares are in. */
fun AppTest.openOffers(activity: BookingActivity = openHome()): Pair<BookingActivity, OfferViewModelImpl> {
    // place needs CardLookupResult.Success; any other result fails the cast and the test.
    val addresses = AddressRepository(component.legacyPassengerApi.service)
    fun place(id: String) = runBlocking { (addresses.getAddress(id) as CardLookupResult.Success).value }
    // The journey is saved before the offer screen opens, so its fares are for this journey.
    component.sessionRepository.saveJourney(Journey(place("P2"), place("P3")))
    runBlocking { activity.goToOfferScreenFromPickup() }
    idle()
    val offers = (activity.screen as OfferFragment).viewModel
    // Waits until every option has a fare and the coupon items are loaded, since later steps read
    // both.
    await { offers.offerOptions.value?.run { isNotEmpty() && all { it.fare != null } } == true && offers.couponItems.value != null }
    return activity to offers
}

/**
 * single throws unless exactly one offer has this title.
 */
fun OfferViewModelImpl.offer(fleet: String) = offerOptions.value!!.single { it.title == fleet }

class OfferViewModelTest : AppTest() {
    private val api get() = component.passengerApi.service

    private fun payByCard(activity: BookingActivity, offers: OfferViewModelImpl, number: String) {
        // Adds the card in the backend with this number, month 3 and year 2041, then converts the
        // reply to a payment method; either double bang fails the test on a null.
        val card = runBlocking { toPaymentMethod(component.secondaryPassengerApi.service.addCard(CardRequestBody(number, 3, 2041, "123")).body()!!)!! }
        runBlocking { activity.components.setPaymentMethodUseCase.setPaymentMethod(card) }
        // Tells the offers a payment method was selected, so they pick up the new one.
        PaymentMethodSelectedAction(offers)()
    }

    private fun message() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun anOfferWithACouponIsBookedByCardAuthorisedConfirmedAndShown() {
        val (activity, offers) = openOffers()
        assertNotNull(offers.bookingDetails.value!!.note)
        offers.offer("Van").onClick()
        // Selection is applied asynchronously, so it is awaited.
        await { offers.offer("Van").isSelected }

        offers.couponItems.value!!.single().onClick()
        idle()
        val coupons = activity.supportFragmentManager.fragments.filterIsInstance<CouponListDialog>().single()
        // The coupon list's view model is scoped to the dialog fragment.
        val couponList = ViewModelProvider(coupons)[CouponListViewModel::class.java]
        await { couponList.coupons.value != null }
        (couponList.coupons.value!!.single() as DetailsCoupon).cardState.onInputChanged("WELCOME10")
        couponList.applyCode()
        // Waits for the list to reach three items after the code is applied.
        await { couponList.coupons.value!!.size == 3 }
        coupons.dismiss()
        // The Van fare must show the 10 percent discount, and the coupon row the applied code.
        await { offers.offer("Van").fare!!.endsWith("(10% off)") && offers.couponItems.value!!.single().title.startsWith("WELCOME10") }
        val fare = offers.offers.entries.single { it.key.fleetName == "Van" }.value.domainFare!!.amount!!

        payByCard(activity, offers, "4242424242424242")
        offers.bookButton.value!!.onClick()
        await { component.bookingRepository.getBooking() is Booking.PlacedBooking }
        val booking = component.bookingRepository.getBooking().elnoViaState
        assertEquals("Van", booking.offer!!.fleetName)
        assertEquals(3, (booking.payment as DomainCard).expMonth)
        val stored = runBlocking { api.getBookings("active").body()!! }.single()
        assertEquals(booking.id, stored.id)
        // With a Van fare of 20.00, the stored price is 18.00 and the single discount 2.00, within
        // a cent.
        assertEquals(fare * 0.9, stored.pricing!!.price!!, 0.01)
        assertEquals(fare * 0.1, stored.pricing!!.discounts!!.single().amount!!, 0.01)
        assertEquals("Your taxi is booked", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }

    @Test
    fun aDeclinedCardAndCashForAFleetThatTakesNoneBookNothing() {
        val (activity, offers) = openOffers()
        // This card's booking ends in the decline message checked below.
        payByCard(activity, offers, "4000000000000002")
        offers.bookButton.value!!.onClick()
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Your card was declined.", message())
        // Closes the error dialog before switching to cash.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        runBlocking { activity.components.setPaymentMethodUseCase.setPaymentMethod(payment.CashPayment()) }
        PaymentMethodSelectedAction(offers)()
        offers.offer("Business").onClick()
        // The no-cash banner shows once the Business fleet is selected while paying cash.
        await { offers.noCashBanner.value != null }
        offers.bookButton.value!!.onClick()
        await { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).isShowing }
        assertEquals("This fleet doesn't take cash. Choose another payment method.", message())
        // Nothing is placed locally or in the backend, and the screen stays on the offers.
        assertTrue(component.bookingRepository.getBooking() is Booking.NotPlacedBooking)
        assertEquals(0, runBlocking { api.getBookings("active").body()!!.size })
        assertTrue(activity.screen is OfferFragment)
    }

    @Test
    fun aWalletThatTheConfigurationOffersIsOfferedOnTheFirstLoadOnly() {
        val activity = openHome()
        // Set before the offers open, so the first load offers the wallet.
        activity.components.offerViewModel.isNativePayEnabled.set(true)
        val (_, offers) = openOffers(activity)
        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.offer_pay_with_wallet), message())
        val offered = offers.nativePayDialogData.value
        openOffers(activity)
        // Reopening leaves the same dialog data object in place, so the wallet is not offered
        // again.
        assertSame(offered, offers.nativePayDialogData.value)
    }

    /** "Where to?" on the home map, [term]'s first suggestion as the destination, OK: the offers, once their fares are in. */
    private fun BookingActivity.offersTo(term: String): OfferViewModelImpl {
        components.bookingViewModel.openSearch()
        idle()
        val addresses = (screen as AddressListFragment).viewModel
        addresses.setSearchTerm(term)
        addresses.refreshSuggestions()
        addresses.settle()
        // Waits for the selection job before confirming, so the destination is set.
        runBlocking { addresses.onSuggestionSelected(addresses.suggestions.value!!.first()).join() }
        idle()
        addresses.toolbarState.value!!.action!!.onClick()
        await { screen is OfferFragment }
        val offers = (screen as OfferFragment).viewModel
        await { offers.offerOptions.value?.run { isNotEmpty() && all { it.fare != null } } == true }
        return offers
    }

    @Test
    fun aSecondJourneyAfterACancelledRideGetsItsOwnDestinationAndFares() {
        val activity = openHome()
        // Books right away, with whatever offer and payment the screen starts with, then confirms
        // the dialog.
        activity.offersTo("Rijksmuseum").bookButton.value!!.onClick()
        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val ride = activity.components.rideViewModel
        await {
            // Each check runs a second of main looper time so the ride screens can move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.screen is DriverDetailsFragment && ride.paymentMethodLabel.value != null
        }
        // Cancelling asks for confirmation in the ride fragment's dialog.
        ride.requestCancellation()
        await { (activity.screen as RideFragment).dialog.value != null }
        (activity.screen as RideFragment).dialog.value!!.onConfirm()
        await { ride.bookingLiveData.value?.status == RideStatus.CANCELLED }
        // Lets the ride view model's pending work finish before the screens are dismissed.
        ride.settle()
        activity.dismissAll()
        idle()

        val offers = activity.offersTo("Zuid")
        // Rebuilds the offer request from the booking's own origin and destination, to ask the
        // backend directly.
        val journey = component.bookingRepository.getBooking().elnoViaState.run { OfferRequestBody(toBookingLocation(origin), toBookingLocation(destination)) }
        val fare = runBlocking { component.legacyPassengerApi.service.getOffers(journey).body()!! }.single { it.fleetId == "standard" }.fare!!
        assertEquals("Amsterdam Zuid, Zuidplein, Amsterdam", offers.bookingDetails.value!!.destination)
        // The Taxi offer's fare must equal the standard fleet's fresh fare for the new journey,
        // once formatted.
        assertEquals(CurrencyFormatter().format(fare.amount!!), offers.offer("Taxi").fare)
    }
}
