/*
 * Tests the home map's booking view model: the pickup resolved at the start location, a map move
 * replacing a pending one before reverse geocoding, and a ride created through the API before
 * launch being shown as in progress. Tests either open home and read state directly, or call
 * fetchLocationForCoordinates and join its locationJob.
 */
package booking.presentation

import banners.NamedChipLabel
import booking.await
import booking.components
import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingRequestPayment
import com.belronex.core.data.model.booking.network.CreateUpdateBookingRequestBody
import com.belronex.core.data.model.booking.network.PaymentMethodTypeV2
import com.belronex.core.data.model.offer.OfferRequestBody
import booking.idle
import booking.openHome
import com.belronex.passengerapp.AppTest
import fr.EtaMarkerContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BookingViewModelTest : AppTest() {
    @Test
    fun theHomeMapShowsThePickupFoundAtTheStartLocationAndTheTaxisAroundIt() {
        val activity = openHome()
        val booking = activity.components.bookingViewModel
        // openHome has already waited for taxis, so the pickup card is set by then; with no
        // booking, its marker content carries no ETA.
        val card = booking.pickupCardState.value!!
        assertEquals("Dam Square, Dam, Amsterdam", card.address)
        assertFalse((card.content as EtaMarkerContent).hasEta)
        assertTrue(booking.isPickupEnabled.value!!)
        assertFalse(booking.hasBookingInProgress.value!!)
        // Compared as a set, so the order of the drivers does not matter.
        assertEquals(setOf("T1", "T2", "T3", "T5"), activity.components.driversAroundMeViewModel.state.drivers.map { it.id }.toSet())
    }

    @Test
    fun aPointMovedToWithin500msReplacesThePreviousOneBeforeItIsGeocoded() {
        val booking = openHome().components.bookingViewModel
        booking.fetchLocationForCoordinates(52.3600, 4.8852, true, true, true)
        // Keeps the first pending job before the second call replaces it.
        val first = booking.locationJob!!
        booking.fetchLocationForCoordinates(52.3389, 4.8730, true, true, true)
        // Joining the newest job waits out its delay and geocoding. The first job must be
        // cancelled, and both the text and the booking's pickup reflect only the second point.
        runBlocking { booking.locationJob!!.join() }
        idle()
        assertTrue(first.isCancelled)
        assertEquals("Amsterdam Zuid, Zuidplein, Amsterdam", booking.pickupAddressText.value)
        assertEquals("Amsterdam Zuid, Zuidplein, Amsterdam", booking.booking.pickup!!.description)
    }

    @Test
    fun aPickupFoundAtAMovedPointPostsNoPickupReset() {
        val booking = openHome().components.bookingViewModel
        // Clears anything posted during start-up, so the assertion sees only what the two moves
        // post.
        booking.errorEvent.value = null
        booking.fetchLocationForCoordinates(52.3600, 4.8852, true, true, true)
        booking.fetchLocationForCoordinates(52.3389, 4.8730, true, true, true)
        runBlocking { booking.locationJob!!.join() }
        idle()
        // No error event means the replaced request posted no pickup reset.
        assertNull(booking.errorEvent.value)
    }

    @Test
    fun aRideAlreadyRunningIsShownWithItsDeliveryChip() {
        val dam = BookingLocation(52.3731, 4.8926, "Dam Square")
        val zuid = BookingLocation(52.3389, 4.8730, "Amsterdam Zuid")
        runBlocking {
            // Creating the booking before openHome means it is already running when the screen
            // starts.
            val offer = component.legacyPassengerApi.service.getOffers(OfferRequestBody(dam, zuid)).body()!!.first()
            val payment = BookingRequestPayment(PaymentMethodTypeV2.cash)
            component.passengerApi.service.createBooking(CreateUpdateBookingRequestBody(offer.id, dam, zuid, payment = payment))
        }
        val activity = openHome()
        val pickup = activity.components.pickupViewModel
        // Waits for both the in-progress flag and a named chip label; the chip then carries the
        // destination's name.
        await { activity.components.bookingViewModel.hasBookingInProgress.value == true && pickup.deliveryChip.value?.label is NamedChipLabel }
        assertEquals("Amsterdam Zuid", (pickup.deliveryChip.value!!.label as NamedChipLabel).name)
    }
}
