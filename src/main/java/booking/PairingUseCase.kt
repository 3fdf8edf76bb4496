/*
 * Places a booking for the ride in the paired taxi. It reads the pairing id, the selected payment
 * method and the destination from their repositories and sends them in one request. The HTTP
 * outcome is mapped to a BookingRequestResult: a body means success, otherwise the status code
 * decides between failure, rejection, error and unavailable. CurrentBookingResult is declared
 * alongside but is not produced here.
 */
package booking

import address.AddressRepository
import bookingresult.BookingRequestResult
import com.belronex.core.data.model.booking.network.BookingLocation
import com.belronex.core.data.model.booking.network.BookingRequestPayment
import com.belronex.core.data.model.booking.network.PaymentMethodTypeV2
import com.belronex.core.data.model.pairing.PairingBookingRequestBody
import com.belronex.core.domain.model.payment.DomainCard
import errors.DataError
import java.io.IOException
import pairing.PairingRepository
import pairing.error
import payment.AccountType
import payment.BusinessInvoice
import payment.CashPayment
import payment.GooglePay
import payment.PaymentMethod
import payments.PaymentMethodRepository
import results.CardLookupResult
import ride.RideTrackingState
import secondaryapi.SecondaryPassengerApi

/** The ride in the paired taxi, or why it can't be had: the backend refused (Error) or wasn't reached (Failure). */
sealed class CurrentBookingResult {
    class Success(val value: RideTrackingState) : CurrentBookingResult()
    class Error(val error: DataError) : CurrentBookingResult()
    class Failure(val error: DataError) : CurrentBookingResult()
}

/** Books and pays the paired ride to the destination chosen, with the selected payment method. */
class PairingUseCase(
    private val api: SecondaryPassengerApi,
    private val pairingRepository: PairingRepository,
    private val addressRepository: AddressRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
) {
    suspend fun requestBooking(): BookingRequestResult {
        // Without a pairing id nothing is sent, and the result is Cancelled.
        val pairingId = pairingRepository.pairingId ?: return BookingRequestResult.Cancelled
        // Only a successful lookup yields a method. On any other result, or when nothing is
        // selected, the request goes out without a payment.
        val method = (paymentMethodRepository.getPaymentMethods() as? CardLookupResult.CardLookupSuccess)?.value?.selected
        // The destination is optional too. Missing coordinates pass through as null latitude and
        // longitude.
        val destination = addressRepository.destination?.let {
            BookingLocation(it.coordinates?.latitude, it.coordinates?.longitude, it.description, it.types)
        }
        return try {
            val response = api.requestPairedBooking(pairingId, PairingBookingRequestBody(method?.let(::toRequest), destination))
            val booking = response.body()
            // A body wins over any status code. Without one, 400 gives Failure, 409 gives Reject
            // with the parsed error, another code below 500 such as 404 gives Error, and 503 gives
            // Unavailable. Missing ids in a body become empty strings.
            when {
                booking != null -> BookingRequestResult.Success(booking.bookingId.orEmpty(), booking.pairingId.orEmpty())
                response.code() == 400 -> BookingRequestResult.Failure
                response.code() == 409 -> BookingRequestResult.Reject(response.error())
                response.code() < 500 -> BookingRequestResult.Error(response.error())
                else -> BookingRequestResult.Unavailable
            }
        } catch (e: IOException) {
            BookingRequestResult.Unavailable
        }
    }

    /**
     * Cards are sent as businessCard when their account type is BUSINESS and as personalCard
     * otherwise. Cash carries no id. Any method not listed sends only its id, with the type left
     * to the constructor's default.
     */
    private fun toRequest(method: PaymentMethod) = when (method) {
        is CashPayment -> BookingRequestPayment(PaymentMethodTypeV2.cash)
        is BusinessInvoice -> BookingRequestPayment(PaymentMethodTypeV2.businessDispatchInvoice, method.id)
        is GooglePay -> BookingRequestPayment(PaymentMethodTypeV2.googlePay, method.id)
        is DomainCard -> BookingRequestPayment(
            if (method.accountType == AccountType.BUSINESS) PaymentMethodTypeV2.businessCard else PaymentMethodTypeV2.personalCard, method.id,
        )
        else -> BookingRequestPayment(id = method.id)
    }
}
