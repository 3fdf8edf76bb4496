/*
 * Sets the chosen payment method on the repository's booking and returns the updater's result for
 * the changed booking state. Any booking that is not a NotPlacedBooking gets an error result and
 * is left unchanged.
 */
package app.payment

import androidx.fragment.app.PaymentMethodHelpers
import booking.Booking
import errors.PaymentError
import paymentmethod.PaymentMethod
import repository.BookingRepository
import results.PaymentMethodDeleteResult
import updater.BookingUpdater
import usecase.PaymentMethodSetter

class SetCurrentBookingPaymentMethodUseCase(
    private val bookingRepository: BookingRepository,
    private val bookingUpdater: BookingUpdater,
    private val paymentMethodSetter: PaymentMethodSetter
) : SetPaymentMethodUseCase {
    override suspend fun setPaymentMethod(paymentMethod: PaymentMethod): PaymentMethodDeleteResult {
        val booking = bookingRepository.getBooking()

        if (booking !is Booking.NotPlacedBooking) {
            return PaymentMethodDeleteResult.Error(PaymentError("Can only set a payment method on a NotPlacedBooking"))
        }

        booking.elnoViaState.paymentMethod = paymentMethod
        // A method allowed as default is also saved as a card. That call's result is dropped, so
        // only the update result is returned.
        if (PaymentMethodHelpers.canBeDefault(paymentMethod))
            paymentMethodSetter.setPaymentMethod(PaymentMethodHelpers.asSavedCard(paymentMethod))
        return bookingUpdater.update(booking.elnoViaState)
    }
}
