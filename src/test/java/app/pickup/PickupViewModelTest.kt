/*
 * Drives the home screen's pickup and nearby-taxi view models against the app's backend API. The
 * first test seeds a favourite and a cash trip before the activity opens, so the banners computed
 * at start-up include them. The second feeds location events straight into the view model. The
 * third advances the main looper in 10 s steps so the drivers poll runs, then settles the view
 * model's jobs before reading its state.
 */
package app.pickup

import booking.await
import booking.components
import booking.idle
import booking.openHome
import booking.settle
import com.belronex.core.data.model.address.NetworkFavourite
import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingRequestPayment
import com.belronex.core.data.model.booking.network.CreateUpdateBookingRequestBody
import com.belronex.core.data.model.booking.network.PaymentMethodTypeV2
import com.belronex.core.data.model.offer.OfferRequestBody
import com.belronex.passengerapp.AppTest
import gps.LocationAvailable
import gps.OutsideCoverage
import java.time.Duration
import kotlinx.coroutines.runBlocking
import location.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper.getMainLooper

class PickupViewModelTest : AppTest() {
    @Test
    fun aSavedFavouriteIsAChipThatSetsThePickupAndAFinishedTripAsksForARating() {
        runBlocking {
            val legacy = component.legacyPassengerApi.service
            // The favourite's address is whatever reverse geocoding returns for that point, so the
            // chip later sets the pickup text to that same geocoded address.
            legacy.addFavourite(NetworkFavourite(name = "Home", type = "HOME", address = legacy.reverseGeocode(52.3602, 4.8850).body()))
            val dam = BookingLocation(52.3731, 4.8926)
            val offer = legacy.getOffers(OfferRequestBody(dam, dam)).body()!!.first()
            val api = component.passengerApi.service
            val id = api.createBooking(CreateUpdateBookingRequestBody(offer.id, dam, dam, payment = BookingRequestPayment(PaymentMethodTypeV2.cash))).body()!!.bookingId!!
            // Each read advances the main looper by 5 s. The test relies on five such rounds
            // taking the trip to its finished state, so that a rating is asked for.
            repeat(5) { api.getBooking(id).also { shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5)) } }
        }
        val activity = openHome()
        val pickup = activity.components.pickupViewModel
        // Both banners arrive asynchronously, so the wait holds until the list has the favourite
        // chip plus an "Add work" chip and the rating banner is set.
        await { pickup.otherBanners.value?.size == 2 && pickup.ratingBanner.value != null }
        assertEquals(listOf("Add work", "Home"), pickup.otherBanners.value!!.map { it.displayName })
        assertEquals("Rate your last trip", pickup.ratingBanner.value!!.model.title)

        // Index 1 is the "Home" chip, given the order asserted just above.
        pickup.otherBanners.value!![1].onClick(1)
        val booking = activity.components.bookingViewModel
        await { booking.pickupAddressText.value == "Rijksmuseum, Museumstraat 1, Amsterdam" }
    }

    @Test
    fun aPickupOutsideCoverageShowsItsBannerUntilThePickupIsCoveredAgain() {
        val pickup = openHome().components.pickupViewModel
        // The coverage banner is published through ratingBanner, and a following LocationAvailable
        // event clears it back to null.
        runBlocking { pickup.handleCurrentLocationEvent(OutsideCoverage) }
        idle()
        assertEquals("No taxis here", pickup.ratingBanner.value!!.model.title)
        runBlocking { pickup.handleCurrentLocationEvent(LocationAvailable) }
        idle()
        assertNull(pickup.ratingBanner.value)
    }

    @Test
    fun taxisAroundThePickupArePolledEvery10sAndAroundTheLatestLocation() {
        val drivers = openHome().components.driversAroundMeViewModel as DriversAroundMeViewModelImpl
        val first = drivers.state.drivers.associateBy { it.id }
        // Advancing 10 s triggers one poll. settle then joins the jobs it started, so the
        // positions read afterwards are the moved ones, each with a distance.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        drivers.settle()
        drivers.state.drivers.forEach {
            assertNotEquals(first.getValue(it.id).coordinates, it.coordinates)
            assertNotNull(it.distance)
        }

        // After the location moves, the next poll returns only the taxis around the new point,
        // here a single one.
        drivers.setLocation(Coordinates(52.3105, 4.7683))
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        drivers.settle()
        assertEquals(listOf("T6"), drivers.state.drivers.map { it.id })

        // After clear, a further poll period still leaves the published list empty; this is read
        // from liveData rather than from state.
        drivers.clear()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        drivers.settle()
        assertEquals(emptyList<Any>(), drivers.liveData.value!!.data.drivers)
    }
}
