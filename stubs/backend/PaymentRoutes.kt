/**
 * Stand-in backend (see StandInBackend): the user's payment methods (cash, a business invoice,
 * cards, Google Pay) and the default one. Cards are checked (Luhn, expiry) and kept as brand, last
 * four digits and expiry; a card that is saved (added or changed) becomes the default one.
 */
package backend

import com.belronex.core.data.model.booking.network.BookingPaymentType
import com.belronex.core.data.model.payment.CardExpiration
import com.belronex.core.data.model.payment.CardRequestBody
import com.belronex.core.data.model.payment.DefaultPaymentMethodRequestBody
import com.belronex.core.data.model.payment.GooglePayRequestBody
import com.belronex.core.data.model.payment.NetworkPaymentMethod
import com.belronex.core.data.model.payment.PaymentMethodsResponse
import java.time.YearMonth

private fun expiration(month: Int?, year: Int?): CardExpiration {
    val fullYear = year?.let { if (it < 100) it + 2000 else it }
    if (month == null || fullYear == null || month !in 1..12) fail(422, "CARD-EXPIRY-INVALID", "The expiry date is invalid")
    if (YearMonth.of(fullYear, month) < YearMonth.from(now())) fail(422, "CARD-EXPIRED", "The card has expired")
    return CardExpiration(month, fullYear)
}

private fun luhn(digits: String) = digits.reversed().mapIndexed { i, c ->
    (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it }
}.sum() % 10 == 0

private fun brand(digits: String) = when {
    digits.startsWith("4") -> "VISA"
    digits.take(2).toInt() in 51..55 || digits.take(4).toInt() in 2221..2720 -> "MASTERCARD"
    digits.startsWith("34") || digits.startsWith("37") -> "AMEX"
    else -> "UNKNOWN"
}

fun Routes.paymentRoutes(state: BackendState) {
    // The user's company lets them ride on its invoice.
    state.paymentMethods["invoice"] = NetworkPaymentMethod("invoice", BookingPaymentType.businessAccount, accountType = "BUSINESS")

    fun card(id: String) = state.paymentMethods[id]?.takeIf { it.type == BookingPaymentType.creditCard }
        ?: fail(404, "CARD-NOT-FOUND", "No card $id")

    get("v1/payment-methods") { PaymentMethodsResponse(state.paymentMethods.values.toList(), state.defaultPaymentMethod) }
    post("v1/payment-methods/cards") {
        val card = body<CardRequestBody>()
        val digits = card.number.orEmpty().filter { it.isDigit() }
        if (digits.length !in 12..19 || !luhn(digits)) fail(422, "CARD-NUMBER-INVALID", "The card number is invalid")
        val method = NetworkPaymentMethod(
            state.newId("card_"), BookingPaymentType.creditCard, digits.takeLast(4), brand(digits),
            expiration(card.expMonth, card.expYear), card.name, "PERSONAL",
        )
        method.also {
            state.paymentMethods[it.id!!] = it
            state.defaultPaymentMethod = it.id
        }
    }
    get("v1/payment-methods/cards/{id}") { card(id) }
    put("v1/payment-methods/cards/{id}") {
        val change = body<CardRequestBody>()
        card(id).let { it.copy(expiration = expiration(change.expMonth, change.expYear), name = change.name ?: it.name) }
            .also {
                state.paymentMethods[id] = it
                state.defaultPaymentMethod = id
            }
    }
    post("v1/payment-methods/google-pay") {
        val token = body<GooglePayRequestBody>().token
        if (token.isNullOrBlank()) fail(422, "GOOGLE-PAY-TOKEN-MISSING", "A Google Pay token is required")
        NetworkPaymentMethod(state.newId("gpay_"), BookingPaymentType.googlePay).also { state.paymentMethods[it.id!!] = it }
    }
    delete("v1/payment-methods/{id}") {
        val method = state.paymentMethods[id] ?: fail(404, "PAYMENT-METHOD-NOT-FOUND", "No payment method $id")
        if (method.type == BookingPaymentType.cash) fail(409, "PAYMENT-METHOD-NOT-DELETABLE", "Cash can't be removed")
        state.paymentMethods.remove(id)
        if (state.defaultPaymentMethod == id) state.defaultPaymentMethod = "cash"
        Unit
    }
    put("v1/payment-methods/default") {
        val id = body<DefaultPaymentMethodRequestBody>().id
        if (id !in state.paymentMethods) fail(404, "PAYMENT-METHOD-NOT-FOUND", "No payment method $id")
        state.defaultPaymentMethod = id!!
    }
}
