package payments

import app.payment.SetPaymentMethodUseCase
import com.belronex.core.data.model.booking.network.BookingPaymentType
import com.belronex.core.data.model.payment.*
import com.belronex.core.domain.model.payment.DomainCard
import errors.DataError
import java.io.IOException
import pairing.error
import payment.CardBrand
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import secondaryapi.SecondaryPassengerApi

/** The user's payment methods on the backend: the selected one, selecting one, adding a Google Pay token. */
class PaymentMethodRepository(private val api: SecondaryPassengerApi) : SetPaymentMethodUseCase {
    suspend fun getSelectedPaymentMethod(): CardLookupResult<PaymentMethod> = try {
        val response = api.getPaymentMethods()
        response.body()?.let { methods -> methods.methods?.firstOrNull { it.id == methods.selected } }
            ?.let { CardLookupResult.CardLookupSuccess(it.toDomain()) } ?: CardLookupResult.CardLookupFailure(response.error())
    } catch (e: IOException) {
        CardLookupResult.CardLookupFailure(DataError(e.toString()))
    }

    override suspend fun setPaymentMethod(paymentMethod: PaymentMethod): PaymentMethodDeleteResult = try {
        val response = api.selectPaymentMethod(DefaultPaymentMethodRequestBody(paymentMethod.id))
        if (response.isSuccessful) PaymentMethodDeleteResult.Success else PaymentMethodDeleteResult.Failure(response.error())
    } catch (e: IOException) {
        PaymentMethodDeleteResult.Failure(DataError(e.toString()))
    }

    suspend fun addGooglePay(token: String): CardLookupResult<PaymentMethod> = try {
        val response = api.addGooglePay(GooglePayRequestBody(token))
        response.body()?.let { CardLookupResult.CardLookupSuccess(it.toDomain()) } ?: CardLookupResult.CardLookupFailure(response.error())
    } catch (e: IOException) {
        CardLookupResult.CardLookupFailure(DataError(e.toString()))
    }
}

fun NetworkPaymentMethod.toDomain(): PaymentMethod = when (type) {
    BookingPaymentType.cash -> CashPayment(id.orEmpty())
    BookingPaymentType.businessAccount -> BusinessInvoice(id.orEmpty())
    BookingPaymentType.googlePay -> GooglePay(id.orEmpty())
    BookingPaymentType.applePay -> ApplePay(id.orEmpty())
    else -> DomainCard(
        id.orEmpty(), last4 = number, expMonth = expiration?.month, expYear = expiration?.year, name = name,
        brand = CardBrand.entries.firstOrNull { it.name.equals(brand, true) } ?: CardBrand.UNKNOWN,
        accountType = if (accountType == "BUSINESS") AccountType.BUSINESS else AccountType.Default,
    )
}
