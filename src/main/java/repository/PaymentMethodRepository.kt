/*
 * Loads the user's payment methods, deletes cards and sets the default through the secondary API.
 * fetch wraps each Retrofit call that returns a body into a CardLookupResult, and action wraps the
 * rest into a PaymentMethodDeleteResult; error reads the server's JSON error or falls back to the
 * status code. toPaymentMethod maps each network method to a domain type and is shared with
 * BookingRepository's trackingState.
 */
package repository

import com.belronex.core.data.model.booking.network.BookingPaymentType
import com.belronex.core.data.model.payment.DefaultPaymentMethodRequestBody
import com.belronex.core.data.model.payment.NetworkPaymentMethod
import com.belronex.core.domain.model.payment.DomainCard
import errors.DomainError
import http.CallFactories
import java.io.IOException
import payment.AccountType
import payment.ApplePay
import payment.BusinessInvoice
import payment.CardBrand
import payment.CashPayment
import payment.GooglePay
import payment.PaymentMethod
import results.CardLookupResult
import results.PaymentMethodDeleteResult
import retrofit2.Response
import secondaryapi.SecondaryPassengerApi

/** The user's payment methods and the one selected as default. */
class PaymentMethods(val methods: List<PaymentMethod>, val selected: PaymentMethod?)

/**
 * The user's payment methods at the backend: the list and its cards, removing a card, and the
 * default method (which only a card can become).
 */
class PaymentMethodRepository(private val api: SecondaryPassengerApi) {

    /**
     * Methods without an id or type are dropped; selected is the first remaining method whose id
     * matches the backend's, or null when none does, as when the selected one was dropped.
     */
    suspend fun getPaymentMethods(): CardLookupResult<PaymentMethods> = when (val result = fetch { api.getPaymentMethods() }) {
        is CardLookupResult.Success -> result.value.methods.orEmpty().mapNotNull(::toPaymentMethod).let { methods ->
            CardLookupResult.Success(PaymentMethods(methods, methods.find { it.id == result.value.selected }))
        }
        is CardLookupResult.Failure -> result
    }

    /** The saved cards. */
    suspend fun execute(): CardLookupResult<List<DomainCard>> = when (val result = getPaymentMethods()) {
        is CardLookupResult.Success -> CardLookupResult.Success(result.value.methods.filterIsInstance<DomainCard>())
        is CardLookupResult.Failure -> result
    }

    /**
     * Success needs only a 2xx status; no body is read.
     */
    suspend fun delete(card: DomainCard) = action { api.deletePaymentMethod(card.id) }

    /** Makes [card] the user's default payment method. */
    suspend fun setPaymentMethod(card: DomainCard) = action { api.selectPaymentMethod(DefaultPaymentMethodRequestBody(card.id)) }
}

/**
 * Returns null when the id or type is missing, so callers can use mapNotNull.
 */
fun toPaymentMethod(method: NetworkPaymentMethod): PaymentMethod? {
    val id = method.id ?: return null
    return when (method.type) {
        BookingPaymentType.cash -> CashPayment(id)
        BookingPaymentType.businessAccount -> BusinessInvoice(id)
        BookingPaymentType.googlePay -> GooglePay(id)
        BookingPaymentType.applePay -> ApplePay(id)
        // Only credit cards become DomainCard, and each is marked editable. The brand must equal
        // an enum name exactly, so "VISA" gives VISA while "visa" or null gives UNKNOWN; any
        // accountType other than "BUSINESS", null included, gives Default.
        BookingPaymentType.creditCard -> DomainCard(
            id, last4 = method.number, expMonth = method.expiration?.month, expYear = method.expiration?.year,
            brand = CardBrand.entries.find { it.name == method.brand } ?: CardBrand.UNKNOWN, name = method.name,
            accountType = if (method.accountType == "BUSINESS") AccountType.BUSINESS else AccountType.Default,
            isEditable = true,
        )
        null -> null
    }
}

/** The body of a call, or the server's {"code", "message"} (the cause when the server isn't reached). */
suspend fun <T> fetch(call: suspend () -> Response<T>): CardLookupResult<T> = try {
    val response = call()
    // A 2xx response with no body also becomes a Failure, described from the error body or the
    // status code.
    response.body()?.let { CardLookupResult.Success(it) } ?: CardLookupResult.Failure(error(response))
} catch (e: IOException) {
    // Only IOException becomes a Failure; other exceptions reach the caller.
    CardLookupResult.Failure(DomainError(e.toString()))
}

/**
 * Unlike fetch, success here needs only a 2xx status and the body is ignored.
 */
suspend fun action(call: suspend () -> Response<*>): PaymentMethodDeleteResult = try {
    val response = call()
    if (response.isSuccessful) PaymentMethodDeleteResult.Success else PaymentMethodDeleteResult.Failure(error(response))
} catch (e: IOException) {
    PaymentMethodDeleteResult.Failure(DomainError(e.toString()))
}

/**
 * A missing or unparsable error body, or JSON that parses to null, falls back to the status, as in
 * "HTTP 500".
 */
private fun error(response: Response<*>): DomainError =
    runCatching { CallFactories.gson.fromJson(response.errorBody()?.string(), DomainError::class.java) }.getOrNull()
        ?: DomainError("HTTP ${response.code()}")
