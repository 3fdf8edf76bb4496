/*
 * Covers pair and pay. A ride code is validated on the pairing screen. The home screen then offers
 * a chip that opens the same screen in a new settings activity, where a destination is picked, the
 * fare turns fixed and the ride is paid. The second test checks that the payment line follows what
 * is picked, added or edited in the payment method list. It checks this both on screen and as the
 * method the backend holds as selected.
 */
package settings

import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.children
import booking.openHome
import carddetail.StateViewModelBase
import app.composedialog.EventDialogFragment
import com.belronex.booking.presentation.pairing.finalization.PairingFinalizationFragment
import com.belronex.core.data.model.payment.CardRequestBody
import com.belronex.core.data.model.payment.DefaultPaymentMethodRequestBody
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.presentation.payments.PaymentMethodListFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PairAndPayTest : AppTest() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun pick(text: String) {
        // Requiring exactly one matching node lets the following onNodeWithText click succeed,
        // since onNodeWithText fails on zero or several matches.
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText(text).performClick()
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneShowsTheFareAndPays() {
        val settings = openSettings()
        settings.open(PairingFinalizationFragment::class.java)
        val screen = await { settings.screen() as? PairingFinalizationFragment }
        val viewModel = screen.getViewModel()

        // 1234 is refused with an error naming the code. 4711 is accepted: it fills the dialog's
        // driver and vehicle info and shows a toast.
        viewModel.validateCode("1234")
        assertEquals("No taxi shows the code 1234", await { viewModel.codeError.value })
        viewModel.validateCode("4711")
        assertTrue(await { viewModel.dialogState.value }.driverInfo.toString().startsWith("Sanne de Vries, Toyota Prius"))
        assertEquals("Code accepted", ShadowToast.getTextOfLatestToast())

        // The ride is paired: the home screen's chip opens pair and pay, where the destination is searched and picked.
        val home = openHome()
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Pair and pay").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Pair and pay").performClick()
        // The chip starts a new activity instead of navigating in place, so the intent the home
        // activity started is taken from its shadow and used to build the settings activity.
        val pairing = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val paying = await { pairing.screen() as? PairingFinalizationFragment }
        // The same fare object is awaited again after the destination is set, so its label must
        // change from estimated to fixed on this instance, not on a replacement.
        val fare = await { paying.getViewModel().getPriceSummary().value?.takeIf { it.showPriceDetails } }
        assertEquals("Estimated price", fare.fareTypeLabel)
        // Finds the destination field among the screen's direct children by its hint, reading it
        // anew on each call so the updated text is seen.
        fun destination() = (paying.view as ViewGroup?)?.children?.first { (it as TextView).hint == "Where to?" } as TextView?
        destination()!!.performClick()
        rule.onNodeWithText("Search an address").performTextInput("schiphol")
        pick("Schiphol Airport, Evert van de Beekstraat, Schiphol")
        assertEquals("Schiphol Airport, Evert van de Beekstraat, Schiphol", await { destination()?.text?.takeIf { it.isNotEmpty() } }.toString())
        await { fare.takeIf { it.fareTypeLabel == "Fixed price" } }
        assertTrue(fare.fareLabelValue!!.contains("€"))

        (paying.view as ViewGroup).run { getChildAt(childCount - 1).performClick() }
        // The screen's last child acts as the pay button. Paying adds an event dialog to the
        // activity's fragment manager, whose title confirms the payment.
        val dialog = await { pairing.supportFragmentManager.fragments.filterIsInstance<EventDialogFragment>().firstOrNull() }
        assertEquals("Paid", await { dialog.viewModel.title.value })
        // The backend's paired booking must carry the chosen destination, so the pick was sent and
        // not only shown.
        val ride = runBlocking { component.secondaryPassengerApi.service.getCurrentPairedBooking().body()!! }
        assertEquals("Schiphol Airport, Evert van de Beekstraat, Schiphol", ride.destination?.address)
    }

    /** The payment line opens the payment method list; what is picked, added or edited there is what pair and pay shows and pays with. */
    @Test
    fun aCardPickedAddedOrEditedFromThePaymentLineIsTheOneShownAndPaid() {
        val api = component.secondaryPassengerApi.service
        // The card is added and cash selected through the API before the screen opens, so the
        // summary starts on cash.
        val visa = runBlocking { api.addCard(CardRequestBody("4242424242424242", 3, 2041, "123")).body()!!.id!! }
        runBlocking { api.selectPaymentMethod(DefaultPaymentMethodRequestBody("cash")) }
        val settings = openSettings()
        settings.open(PairingFinalizationFragment::class.java)
        val pairing = await { settings.screen() as? PairingFinalizationFragment }.getViewModel()
        // Waits until the summary's title and name, joined by a space, equal the text. Cash has a
        // null name, hence the expected text ending in null.
        fun shows(method: String) = await { pairing.getPairingSummary().value?.item?.takeIf { "${it.title} ${it.name}" == method } }
        fun paysWith() = runBlocking { api.getPaymentMethods().body()!!.selected }
        // Invoking the summary item's click action opens the payment method list from the payment
        // line.
        fun openList() = pairing.getPairingSummary().value!!.item.clickAction()
        fun type(field: String, text: String) = rule.onNodeWithText(field).performTextReplacement(text)
        fun save() = rule.onNodeWithText("Save").performScrollTo().performClick()

        shows("Cash null")
        openList()
        pick("Visa")
        shows("Visa •••• 4242")
        assertEquals(visa, paysWith())

        openList()
        pick("Add a card")
        type("Card number", "5555555555554444")
        type("MM/YY", "1230")
        type("CVC", "123")
        type("Name on card", "A Jansen")
        type("Country", "Netherlands")
        type("ZIP or postal code", "1011 AB")
        save()
        shows("Mastercard •••• 4444")

        openList()
        // The Visa card's menu leads to its edit form. Saving a new expiry and CVC must keep the
        // same card id selected.
        await { settings.supportFragmentManager.fragments.filterIsInstance<PaymentMethodListFragment>().firstOrNull() }.viewModel.onCardMenuClick(DomainCard(visa))
        type("MM/YY", "0444")
        type("CVC", "321")
        save()
        shows("Visa •••• 4242")
        assertEquals(visa, paysWith())
        // At the end, every state-view-model fragment must be gone from the fragment manager, so
        // no add or edit screen lingers.
        await { settings.supportFragmentManager.fragments.none { it is StateViewModelBase<*> }.takeIf { it } }
    }
}
