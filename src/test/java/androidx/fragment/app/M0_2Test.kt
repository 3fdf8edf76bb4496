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

class M0_2Test : AppTest() {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val personalCard = DomainCard("c1", last4 = "4242", expMonth = 3, expYear = 2027, brand = CardBrand.VISA)
    private val businessCard = DomainCard("c2", displayName = "Company card", accountType = AccountType.BUSINESS)

    @Test
    fun onlySavedCardsCanBecomeTheDefault() {
        assertTrue(m0_2.b(personalCard))
        assertEquals(businessCard, m0_2.h(businessCard))
        assertFalse(m0_2.b(CashPayment()))
        assertFalse(m0_2.b(GooglePay("g1")))
    }

    @Test
    fun invoicesAndBusinessCardsAreBusinessAndTheRestPersonal() {
        listOf(businessCard, BusinessInvoice("i1")).forEach { assertTrue(m0_2.m(it)); assertFalse(m0_2.n(it)) }
        listOf(personalCard, DomainCard("c3"), CashPayment(), GooglePay("g1")).forEach { assertTrue(m0_2.n(it)); assertFalse(m0_2.m(it)) }
    }

    @Test
    fun rowTextsNameTheMethodAndACardsNumberAndExpiry() {
        assertEquals("Visa", m0_2.f(personalCard, context))
        assertEquals("•••• 4242", m0_2.e(personalCard, context))
        assertEquals("03/27", m0_2.g(personalCard, context))
        assertEquals("Visa, •••• 4242, 03/27", m0_2.d(personalCard, context))

        assertEquals("Company card", m0_2.d(businessCard, context))
        assertEquals("Cash", m0_2.f(CashPayment(), context))
        assertNull(m0_2.e(CashPayment(), context))
        assertNull(m0_2.g(CashPayment(), context))
    }
}
