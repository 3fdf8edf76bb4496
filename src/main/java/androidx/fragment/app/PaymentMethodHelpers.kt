/*
 * Answers questions about a payment method by checking its runtime type. A DomainCard is the only
 * method that can be the default and the only one with a subtitle or an expiry. Business status
 * comes from invoices or from a card's account type. Title, subtitle and description join into the
 * accessibility label with ", ", and a part that is null is left out. The functions keep no state
 * and are static for Java callers.
 */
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
 * The app's own payment-method helpers: whether a method can be
 * the user's default, whether it is personal or business, and the texts a method's row shows.
 */
object PaymentMethodHelpers {
    /** Only a saved card can become the user's default method. */
    @JvmStatic
    fun canBeDefault(paymentMethod: PaymentMethod) = paymentMethod is DomainCard

    /** The saved card behind a method that [canBeDefault] accepts. */
    @JvmStatic
    fun asSavedCard(paymentMethod: PaymentMethod) = paymentMethod as DomainCard

    /** Business methods: invoices and cards of a business account. */
    @JvmStatic
    fun isBusiness(paymentMethod: PaymentMethod) =
        paymentMethod is BusinessInvoice || (paymentMethod as? DomainCard)?.accountType == AccountType.BUSINESS

    /** Personal methods: every method that is not a business one. */
    @JvmStatic
    fun isPersonal(paymentMethod: PaymentMethod) = !isBusiness(paymentMethod)

    /** The title: a card's own name or its brand, else the method's name. */
    @JvmStatic
    fun title(paymentMethod: PaymentMethod, context: Context): String = when (paymentMethod) {
        is DomainCard -> paymentMethod.displayName ?: paymentMethod.brand.displayName
        is CashPayment -> context.getString(R.string.payment_method_cash)
        is BusinessInvoice -> context.getString(R.string.payment_method_business_invoice)
        is GooglePay -> "Google Pay"
        is ApplePay -> "Apple Pay"
        else -> paymentMethod.id
    }

    /** The subtitle: a card's last four digits, null for other methods. */
    @JvmStatic
    fun subtitle(paymentMethod: PaymentMethod, context: Context): String? =
        (paymentMethod as? DomainCard)?.last4?.let { context.getString(R.string.payment_method_card_last4, it) }

    /** The description: a card's expiry as MM/YY, null when unknown. */
    @JvmStatic
    fun description(paymentMethod: PaymentMethod, context: Context): String? {
        // Non-card methods give null, and so do cards missing either the month or the year.
        val card = paymentMethod as? DomainCard ?: return null
        val month = card.expMonth ?: return null
        // A year already given as two digits, such as 31, passes through the modulo unchanged.
        val year = card.expYear ?: return null
        // Both parts are zero-padded to two digits and the year keeps only its last two, e.g.
        // month 7 with year 2031 gives "07/31".
        return "%02d/%02d".format(month, year % 100)
    }

    /** The accessibility label: title, subtitle and description read in that order. */
    @JvmStatic
    fun accessibilityLabel(paymentMethod: PaymentMethod, context: Context) =
        listOfNotNull(title(paymentMethod, context), subtitle(paymentMethod, context), description(paymentMethod, context)).joinToString(", ")
}
