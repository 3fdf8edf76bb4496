/*
 * Checks that createFlowController accepts both an activity and a fragment as host, and that the
 * payment sheet header renders its title and total. The activity is only created, not resumed. The
 * fragment is attached with commitNow, so it has a host before the factory sees it.
 */
package com.stripe.android.paymentsheet

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.Fragment
import booking.BookingActivity
import com.belronex.passengerapp.AppTest
import com.stripe.android.ui.core.Amount
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric

class FlowControllerTest : AppTest() {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun factoriesCreateFlowControllersOnTheLauncherAndTheHeaderShowsTheTotal() {
        val activity = Robolectric.buildActivity(BookingActivity::class.java).create().get()
        val fragment = Fragment().also { activity.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
        assertNotNull(createFlowController(activity, {}, {}))
        assertNotNull(createFlowController(fragment, {}, {}))

        // An amount of 1250 in minor units of EUR must render as €12.50 when totalVisible is true.
        rule.setContent { HeaderUI(PaymentSheetHeader(MutableStateFlow(Amount(1250, "EUR"))), totalVisible = true) }
        rule.onNodeWithText("Select your payment method").assertExists()
        rule.onNodeWithText("Total: €12.50").assertExists()
    }
}
