/*
 * Drives the payment list, add-card and edit-card screens through the Compose rule on
 * BookingActivity. Each result is checked against the backend by calling the secondary passenger
 * API with runBlocking. The helpers wait on the fragment manager and on semantics nodes, because
 * screens close and lists fill asynchronously. Cards are added through the API to set up a test,
 * or through the form to test it. After each selection, the booking repository's payment method is
 * compared with the backend's.
 */
package com.belronex.passengerapp.presentation.payments

import android.content.DialogInterface
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import app.offer.OfferFragment
import app.offer.openOffers
import booking.BookingActivity
import booking.await
import booking.screen
import booking.settle
import com.belronex.core.data.model.payment.CardExpiration
import com.belronex.core.data.model.payment.CardRequestBody
import com.belronex.core.data.model.payment.DefaultPaymentMethodRequestBody
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/** The payment screens as the program opens them on the launcher activity's fragment manager. */
class PaymentScreensTest : AppTest() {
    /**
     * The rule launches BookingActivity before each test, so the screens are shown on its fragment
     * manager.
     */
    @get:Rule
    val rule = createAndroidComposeRule<BookingActivity>()

    private val api get() = component.secondaryPassengerApi.service
    private val screens get() = rule.activity.supportFragmentManager

    /**
     * Reads the backend's current methods and selection.
     */
    private fun methods() = runBlocking { api.getPaymentMethods().body()!! }
    /**
     * Adds a card expiring 3/2041. The edit test relies on this expiry being shown as 03/41.
     */
    private fun addCard(number: String) = runBlocking { api.addCard(CardRequestBody(number, 3, 2041, "123")).body()!! }
    /**
     * A screen counts as closed once only the NavHostFragment, or nothing, is left. waitUntil
     * fails after five seconds.
     */
    private fun closed() = rule.waitUntil(5000) { screens.fragments.isEmpty() || screens.fragments.all { it is androidx.navigation.fragment.NavHostFragment } }
    /**
     * Waits up to five seconds for at least one node showing exactly this text.
     */
    private fun shows(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Finds a field by the text it shows and replaces its whole content.
     */
    private fun type(field: String, text: String) = rule.onNodeWithText(field).performTextReplacement(text)

    @Test
    fun listShowsBothSectionsSetsTheSelectedMethodAndDeletesACardAfterConfirmation() {
        val card = addCard("4242424242424242")
        PaymentMethodListFragment().show(screens, null)
        // Waiting for this entry means the list has loaded before any item is checked.
        shows("Business invoice")
        listOf("Personal", "Cash", "•••• 4242", "Add a card", "Business", "Business invoice").forEach { rule.onNodeWithText(it).assertExists() }

        // The added card is listed under its brand name. Tapping it selects the card and closes
        // the sheet.
        rule.onNodeWithText("Visa").performClick()
        closed()
        // The selection reaches the backend asynchronously, so the API is polled until it reports
        // the card.
        rule.waitUntil(5000) { methods().selected == card.id }
        assertEquals(card.id, component.bookingRepository.getBooking().elnoViaState.paymentMethod?.id)

        PaymentMethodListFragment().show(screens, null)
        shows("Visa")
        // A long press opens a delete confirmation in an AlertDialog. Its positive button confirms
        // the delete.
        rule.onNodeWithText("Visa").performTouchInput { longClick() }
        rule.waitForIdle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitForIdle()
        // The card's row disappears once the list reloads after the delete.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Visa").fetchSemanticsNodes().isEmpty() }
        // Only cash and invoice remain, in that order.
        assertEquals(listOf("cash", "invoice"), methods().methods!!.map { it.id })
    }

    /** A refresh while the list is still being fetched, as on a resume, lists each method once. */
    @Test
    fun overlappingRefreshesListEachMethodOnce() {
        addCard("4242424242424242")
        val list = PaymentMethodListFragment().apply { show(screens, null) }
        shows("Business invoice")
        // Two back-to-back refreshes overlap before settle returns.
        list.viewModel.apply { refresh(); refresh(); settle() }
        // The lists are compared in order, so a method listed twice or missing makes them differ.
        assertEquals(methods().methods!!.map { it.id }, list.viewModel.paymentMethods.map { it.id })
    }

    private fun addThroughTheForm(number: String) {
        screens.openCardScreen(AddCardFlowAddCardFragment())
        type("Card number", number)
        // Expiry is typed as digits only, here 1230 for December 2030.
        type("MM/YY", "1230")
        type("CVC", "123")
        type("Name on card", "A Jansen")
        type("Country", "Netherlands")
        type("ZIP or postal code", "1011 AB")
        // performScrollTo brings the save button into view before the click.
        rule.onNodeWithText("Save").performScrollTo().performClick()
        closed()
    }

    @Test
    fun addCardShowsABadNumberThenSavesAndConfirmsEachCard() {
        screens.openCardScreen(AddCardFlowAddCardFragment())
        // A number that fails the check shows the validation message as soon as it is typed.
        type("Card number", "4242424242424241")
        rule.onNodeWithText("This card number is not valid").assertExists()
        // The rejected form is popped before the offers are opened.
        screens.popBackStack()

        val (_, offers) = openOffers(rule.activity)
        addThroughTheForm("4242424242424242")
        addThroughTheForm("5555555555554444")
        // The two saved cards are listed in order. Only cards carry a number, so mapNotNull keeps
        // their last four digits.
        assertEquals(listOf("4242", "4444"), methods().methods!!.mapNotNull { it.number })
        assertTrue(rule.activity.screen is OfferFragment)
        // The offer screen's payment cell follows the last saved card once it reloads.
        await { offers.paymentMethodItem.value?.cellModel?.subtitle == "•••• 4444" }
        // The repository's method must match the backend's current selection.
        assertEquals(methods().selected, component.bookingRepository.getBooking().elnoViaState.paymentMethod?.id)
    }

    /** Over the offer screen, the saved form closes and leaves the offers showing. */
    @Test
    fun editCardLoadsTheMaskedCardAndSavesItsNewExpiry() {
        val card = addCard("4242424242424242")
        // With cash selected first, the card appears on the offer screen only if saving the edit
        // brings it there.
        runBlocking { api.selectPaymentMethod(DefaultPaymentMethodRequestBody("cash")) }
        val (_, offers) = openOffers(rule.activity)
        screens.openCardScreen(EditCardFlowEditCardFragment().forCard(card.id!!))
        // The stored number is shown masked, with only its last four digits.
        shows("**** **** **** 4242")
        rule.onNodeWithText("03/41").assertExists()
        // No security-code error shows before anything is typed.
        rule.onNodeWithText("Enter the security code of your card").assertDoesNotExist()

        // 0444 sets the expiry to April 2044, which the API must then report as CardExpiration(4,
        // 2044).
        type("MM/YY", "0444")
        type("CVC", "321")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        closed()
        assertEquals(CardExpiration(4, 2044), runBlocking { api.getCard(card.id!!).body()!!.expiration })
        // Closing the form leaves the offer screen on top.
        assertTrue(rule.activity.screen is OfferFragment)
        await { offers.paymentMethodItem.value?.cellModel?.id == card.id }
    }
}
