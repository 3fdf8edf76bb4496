/*
 * Opens the coupon list dialog over the booking activity and enters promo codes. A valid code is
 * added as a coupon row, and an expired one is refused with a message.
 */
package app.coupons

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import booking.BookingActivity
import com.belronex.passengerapp.AppTest
import org.junit.Rule
import org.junit.Test

class CouponListTest : AppTest() {
    @get:Rule
    val rule = createAndroidComposeRule<BookingActivity>()

    /**
     * Waits up to five seconds for the promo field, replaces its text with code and taps Apply.
     * Then it waits up to five seconds for the answer text.
     */
    private fun apply(code: String, answer: String) {
        rule.waitUntil(5000) { rule.onAllNodesWithText("Promo code").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Promo code").performTextReplacement(code)
        rule.onNodeWithText("Apply").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText(answer).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPromoCodeEnteredInTheListBecomesACouponAndAnExpiredOneIsRefused() {
        CouponListDialog().show(rule.activity.supportFragmentManager, null)
        apply("welcome10", "Promo code added")
        rule.onNodeWithText("WELCOME10: 10% off your next ride").assertExists()
        apply("spring5", "This promo code is no longer valid.")
    }
}
