package androidx.fragment.app

import android.content.Context

import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.klmtaxis.R

import payment.AccountType
import payment.ApplePay
import payment.BusinessInvoice
import payment.CashPayment
import payment.GooglePay
import payment.PaymentMethod

/**
 * The app's own payment-method helpers, which R8 moved into this package: whether a method can be
 * the user's default, whether it is personal or business, and the texts a method's row shows.
 */
object m0_2 {
    /** Only a saved card can become the user's default method. */
    @JvmStatic
    fun b(paymentMethod: PaymentMethod) = paymentMethod is DomainCard

    /** The saved card behind a method that [b] accepts. */
    @JvmStatic
    fun h(paymentMethod: PaymentMethod) = paymentMethod as DomainCard

    /** Business methods: invoices and cards of a business account. */
    @JvmStatic
    fun m(paymentMethod: PaymentMethod) =
        paymentMethod is BusinessInvoice || (paymentMethod as? DomainCard)?.accountType == AccountType.BUSINESS

    /** Personal methods: every method that is not a business one. */
    @JvmStatic
    fun n(paymentMethod: PaymentMethod) = !m(paymentMethod)

    /** The title: a card's own name or its brand, else the method's name. */
    @JvmStatic
    fun f(paymentMethod: PaymentMethod, context: Context): String = when (paymentMethod) {
        is DomainCard -> paymentMethod.displayName ?: paymentMethod.brand.displayName
        is CashPayment -> context.getString(R.string.payment_method_cash)
        is BusinessInvoice -> context.getString(R.string.payment_method_business_invoice)
        is GooglePay -> "Google Pay"
        is ApplePay -> "Apple Pay"
        else -> paymentMethod.id
    }

    /** The subtitle: a card's last four digits, null for other methods. */
    @JvmStatic
    fun e(paymentMethod: PaymentMethod, context: Context): String? =
        (paymentMethod as? DomainCard)?.last4?.let { context.getString(R.string.payment_method_card_last4, it) }

    /** The description: a card's expiry as MM/YY, null when unknown. */
    @JvmStatic
    fun g(paymentMethod: PaymentMethod, context: Context): String? {
        val card = paymentMethod as? DomainCard ?: return null
        val month = card.expMonth ?: return null
        val year = card.expYear ?: return null
        return "%02d/%02d".format(month, year % 100)
    }

    /** The accessibility label: title, subtitle and description read in that order. */
    @JvmStatic
    fun d(paymentMethod: PaymentMethod, context: Context) =
        listOfNotNull(f(paymentMethod, context), e(paymentMethod, context), g(paymentMethod, context)).joinToString(", ")
}
