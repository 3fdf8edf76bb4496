/*
 * Books rides from Dam Square to Amsterdam Zuid through the passenger API and follows them on the
 * backend. book takes the standard fleet's offer and creates the booking. Each test then reads the
 * status as polls advance the looper clock, confirms a card booking, or cancels one. Refused
 * cancels are checked by HTTP status 409 and the error code in the body.
 */
package passengerapi

import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingRequestPayment
import com.belronex.core.data.model.booking.network.BookingStatus.ARRIVED
import com.belronex.core.data.model.booking.network.BookingStatus.ASSIGN
import com.belronex.core.data.model.booking.network.BookingStatus.COMPLETE
import com.belronex.core.data.model.booking.network.BookingStatus.CUSTOMER_CANCELLED
import com.belronex.core.data.model.booking.network.BookingStatus.ENROUTE
import com.belronex.core.data.model.booking.network.BookingStatus.MADECONTACT
import com.belronex.core.data.model.booking.network.BookingStatus.NEW
import com.belronex.core.data.model.booking.network.CreateUpdateBookingRequestBody
import com.belronex.core.data.model.booking.network.PaymentMethodTypeV2
import com.belronex.core.data.model.offer.OfferRequestBody
import com.belronex.core.data.model.payment.CardRequestBody
import android.os.Looper.getMainLooper
import com.belronex.passengerapp.AppTest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PassengerApiTest : AppTest() {
    private val dam = BookingLocation(52.3731, 4.8926, "Dam Square")
    private val zuid = BookingLocation(52.3389, 4.8730, "Amsterdam Zuid")

    /**
     * Returns the booking id and whether the booking waits for confirmation. first throws if no
     * offer has the fleet id standard.
     */
    private suspend fun book(payment: BookingRequestPayment): Pair<String, Boolean> {
        val offer = component.legacyPassengerApi.service.getOffers(OfferRequestBody(dam, zuid)).body()!!.first { it.fleetId == "standard" }
        val created = component.passengerApi.service
            .createBooking(CreateUpdateBookingRequestBody(offerId = offer.id, origin = dam, destination = zuid, payment = payment)).body()!!
        return created.bookingId!! to created.requiresConfirmation!!
    }

    @Test
    fun aCreatedBookingIsReturnedAndMovesOnAtEachPollUntilCompleted() = runBlocking {
        val api = component.passengerApi.service
        // Cash bookings need no confirmation.
        val (id, requiresConfirmation) = book(BookingRequestPayment(PaymentMethodTypeV2.cash))
        assertEquals(false, requiresConfirmation)

        // Polls 5 s apart; a second fetch in the same poll finds the same step.
        val polls = List(5) { api.getBooking(id); api.getBooking(id).body()!!.also { shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5)) } }
        assertEquals(listOf(ASSIGN, ENROUTE, ARRIVED, MADECONTACT, COMPLETE), polls.map { it.status })
        // The second poll, at ENROUTE, already names a driver.
        assertNotNull(polls[1].driver?.name)
        assertEquals(polls[4].pricing?.price, polls[4].pricing?.totalPrice)

        // Cancelling a completed booking is refused with 409 and BOOKING-COMMAND-34 in the error
        // body.
        val cancel = api.cancelBooking(id)
        assertEquals(409, cancel.code())
        assertTrue(cancel.errorBody()!!.string().contains("BOOKING-COMMAND-34"))
    }

    @Test
    fun aCardBookingWaitsForItsConfirmation() = runBlocking {
        // The card id from addCard becomes the booking's payment reference.
        val card = component.secondaryPassengerApi.service.addCard(CardRequestBody("4242 4242 4242 4242", 12, 2040)).body()!!
        val (id, requiresConfirmation) = book(BookingRequestPayment(PaymentMethodTypeV2.personalCard, card.id))
        assertTrue(requiresConfirmation)

        val api = component.passengerApi.service
        // Until confirmed, the booking stays NEW. confirmBooking echoes the id and moves the
        // booking to ASSIGN.
        assertEquals(NEW, api.getBooking(id).body()!!.status)
        assertEquals(id, api.confirmBooking(id).body()!!.id)
        assertEquals(ASSIGN, api.getBooking(id).body()!!.status)
    }

    @Test
    fun cancellingTwiceAnswersTheAlreadyCancelledCode() = runBlocking {
        val api = component.passengerApi.service
        val (id, _) = book(BookingRequestPayment(PaymentMethodTypeV2.cash))

        // The first cancel succeeds and sets CUSTOMER_CANCELLED.
        assertTrue(api.cancelBooking(id).isSuccessful)
        assertEquals(CUSTOMER_CANCELLED, api.getBooking(id).body()!!.status)
        // The second cancel is refused with 409 and a different code from the completed case.
        val again = api.cancelBooking(id)
        assertEquals(409, again.code())
        assertTrue(again.errorBody()!!.string().contains("BOOKING-COMMAND-82"))
    }
}
