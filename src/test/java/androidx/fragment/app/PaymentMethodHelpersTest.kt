/*
 * Checks the payment method helpers in three ways. Only saved cards can be the default, and a
 * business account type or an invoice makes a method business. The title, subtitle, description
 * and accessibility label built for a row are also checked.
 */
package androidx.fragment.app

import androidx.test.core.app.ApplicationProvider
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import payment.AccountType
import payment.BusinessInvoice
import payment.CardBrand
import payment.CashPayment
import payment.GooglePay

class PaymentMethodHelpersTest : AppTest() {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Its brand, last four digits and expiry give the "Visa", "•••• 4242" and "03/27" texts; the
     * month is padded to two digits and the year cut to its last two.
     */
    private val personalCard = DomainCard("c1", last4 = "4242", expMonth = 3, expYear = 2027, brand = CardBrand.VISA)
    /**
     * The business account type makes it business, and its display name alone becomes its
     * accessibility label.
     */
    private val businessCard = DomainCard("c2", displayName = "Company card", accountType = AccountType.BUSINESS)

    @Test
    fun onlySavedCardsCanBecomeTheDefault() {
        assertTrue(PaymentMethodHelpers.canBeDefault(personalCard))
        // A saved card comes back as itself.
        assertEquals(businessCard, PaymentMethodHelpers.asSavedCard(businessCard))
        assertFalse(PaymentMethodHelpers.canBeDefault(CashPayment()))
        assertFalse(PaymentMethodHelpers.canBeDefault(GooglePay("g1")))
    }

    @Test
    fun invoicesAndBusinessCardsAreBusinessAndTheRestPersonal() {
        listOf(businessCard, BusinessInvoice("i1")).forEach { assertTrue(PaymentMethodHelpers.isBusiness(it)); assertFalse(PaymentMethodHelpers.isPersonal(it)) }
        // A card with no account type given counts as personal, as do cash and Google Pay.
        listOf(personalCard, DomainCard("c3"), CashPayment(), GooglePay("g1")).forEach { assertTrue(PaymentMethodHelpers.isPersonal(it)); assertFalse(PaymentMethodHelpers.isBusiness(it)) }
    }

    @Test
    fun rowTextsNameTheMethodAndACardsNumberAndExpiry() {
        assertEquals("Visa", PaymentMethodHelpers.title(personalCard, context))
        assertEquals("•••• 4242", PaymentMethodHelpers.subtitle(personalCard, context))
        assertEquals("03/27", PaymentMethodHelpers.description(personalCard, context))
        // The label joins title, subtitle and description with commas.
        assertEquals("Visa, •••• 4242, 03/27", PaymentMethodHelpers.accessibilityLabel(personalCard, context))

        assertEquals("Company card", PaymentMethodHelpers.accessibilityLabel(businessCard, context))
        assertEquals("Cash", PaymentMethodHelpers.title(CashPayment(), context))
        // Cash has only a title, so its subtitle and description are null.
        assertNull(PaymentMethodHelpers.subtitle(CashPayment(), context))
        assertNull(PaymentMethodHelpers.description(CashPayment(), context))
    }
}
