/*
 * Checks that the redirect handler reports Success only when the request code is the 3-D Secure
 * challenge's and the returned intent carries the card id it was given. Any other request code
 * gives Idle, and a different id or a null intent gives Failure.
 */
package redirect

import android.content.Intent
import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import results.PaymentMethodDeleteResult
import threeds.ThreeDSecureChallenge

class RedirectHandlerTest : AppTest() {
    @Test
    fun onlyTheConfirmationOfTheSavedCardSucceeds() {
        val handler = component.redirectHandler
        val confirmed = Intent().putExtra(ThreeDSecureChallenge.EXTRA_CARD_ID, "card_1")
        assertSame(PaymentMethodDeleteResult.Success, handler.execute("card_1", ThreeDSecureChallenge.REQUEST_CODE, confirmed))
        assertSame(PaymentMethodDeleteResult.Idle, handler.execute("card_1", 1, confirmed))
        assertTrue(handler.execute("card_2", ThreeDSecureChallenge.REQUEST_CODE, confirmed) is PaymentMethodDeleteResult.Failure)
        assertTrue(handler.execute("card_1", ThreeDSecureChallenge.REQUEST_CODE, null) is PaymentMethodDeleteResult.Failure)
    }
}
