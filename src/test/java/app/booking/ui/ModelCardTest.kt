/*
 * Renders a model card and a model host under the app theme and checks the texts they show. It
 * also checks that the card reports its composition only once across recompositions. Finally, the
 * host must place the extras above the book action and run that action on click.
 */
package app.booking.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.performClick
import app.booking.cards.CardModel
import app.booking.cards.TitleModel
import app.booking.extras.ModelExtras
import app.booking.model.ModelAction
import app.booking.model.ModelData
import app.booking.model.ModelItem
import app.booking.model.ModelMode
import cells.PaymentMethodCellModel
import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import paymentmethods.PaymentMethodItemModel
import theme.AppTheme

class ModelCardTest : AppTest() {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTitleTextsAndCaptionAndReportsItsCompositionOnce() {
        // This is snapshot state, so changing it recomposes the content and rebuilds the model.
        var title by mutableStateOf("Your ride")
        var composed = 0
        rule.setContent {
            AppTheme {
                val model = CardModel(title = TitleModel(title), leading = "€ 24.50", trailing = "12 km", caption = "Fixed price")
                // The lambda is the card's composition callback, counted below.
                ModelCard(Modifier, model, true, true, { composed++ }, currentComposer, 0, 0)
            }
        }
        listOf("Your ride", "€ 24.50", "12 km", "Fixed price").forEach { rule.onNodeWithText(it).assertExists() }

        title = "Your next ride"
        rule.waitForIdle()
        rule.onNodeWithText("Your next ride").assertExists()
        // The title changed and was shown again, yet the callback ran only once.
        assertEquals(1, composed)
    }

    @Test
    fun hostShowsTheDetailsAboveTheActions() {
        var booked = false
        // Besides the texts checked below, the host takes an edit and a book action; the book
        // action records the booking.
        val host = ModelHost(
            PaymentMethodItemModel(PaymentMethodCellModel(title = "Visa 4242")),
            ModelData(CardModel(title = TitleModel("Fare"), leading = "€ 24.50", trailing = "12 km", caption = "Fixed price")),
            ModelMode.EXPANDED, listOf(ModelItem("Waiting", "€ 2.00")), TitleModel("Booking summary"), ModelExtras("Tolls are extra"),
            "Amsterdam Centraal", 0, 0, ModelAction("Edit") {}, ModelAction("Book") { booked = true },
        )
        // The host is itself composable and is invoked with the current composer.
        rule.setContent { AppTheme { host(currentComposer, 0) } }
        listOf("Booking summary", "Amsterdam Centraal", "Visa 4242", "Fare", "€ 24.50", "12 km", "Fixed price", "Waiting", "€ 2.00", "Edit")
            .forEach { rule.onNodeWithText(it).assertExists() }
        // The extras' bottom edge must be at or above the book button's top edge.
        assertTrue(rule.onNodeWithText("Tolls are extra").getBoundsInRoot().bottom <= rule.onNodeWithText("Book").getBoundsInRoot().top)
        rule.onNodeWithText("Book").performClick()
        assertTrue(booked)
    }
}
