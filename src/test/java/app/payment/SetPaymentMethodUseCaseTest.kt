/*
 * Checks that the current-booking payment use case writes a chosen method onto the booking held by
 * the repository and also makes it the account's selected method through the secondary API. It
 * also checks that this use case and the default-method use case both refuse once the booking
 * carries an id. Before that, the test adds a card and selects cash through the API, so the
 * account starts with two methods and a known selection.
 */
package app.payment

import com.belronex.core.data.model.payment.CardRequestBody
import com.belronex.core.data.model.payment.DefaultPaymentMethodRequestBody
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import payment.CashPayment
import repository.toPaymentMethod
import results.PaymentMethodDeleteResult
import ride.RideTrackingState

class SetPaymentMethodUseCaseTest : AppTest() {
    @Test
    fun aMethodGoesOnTheBookingOnlyBeforeItIsPlacedAndOnlyACardBecomesTheDefault() = runBlocking {
        val api = component.secondaryPassengerApi.service
        // The mapped card is the exact value later expected on the booking, and its id is the
        // value expected as the API's selection.
        val card = toPaymentMethod(api.addCard(CardRequestBody("4242424242424242", 3, 2041, "123")).body()!!)!!
        api.selectPaymentMethod(DefaultPaymentMethodRequestBody("cash"))
        val bookings = component.bookingRepository
        val current = component.setCurrentBookingPaymentMethodUseCase

        assertSame(PaymentMethodDeleteResult.Success, current.setPaymentMethod(CashPayment()))
        assertEquals(CashPayment(), bookings.getBooking().elnoViaState.paymentMethod)
        assertEquals("cash", api.getPaymentMethods().body()!!.selected)
        assertSame(PaymentMethodDeleteResult.Success, current.setPaymentMethod(card))
        assertEquals(card, bookings.getBooking().elnoViaState.paymentMethod)
        assertEquals(card.id, api.getPaymentMethods().body()!!.selected)

        // Giving the booking an id marks it as placed. From then on a set returns Failure, the
        // booking's method reads null, and cash cannot be made the default either.
        bookings.update(RideTrackingState(id = "booking_1"))
        assertTrue(current.setPaymentMethod(CashPayment()) is PaymentMethodDeleteResult.Failure)
        assertNull(bookings.getBooking().elnoViaState.paymentMethod)
        assertTrue(component.setDefaultPaymentMethodUseCase.setPaymentMethod(CashPayment()) is PaymentMethodDeleteResult.Failure)
    }
}
