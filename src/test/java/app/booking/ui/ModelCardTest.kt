package app.booking.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.booking.cards.CardModel
import app.booking.cards.TitleModel
import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import theme.AppTheme

class ModelCardTest : AppTest() {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsTitleTextsAndCaptionAndReportsItsCompositionOnce() {
        var title by mutableStateOf("Your ride")
        var composed = 0
        rule.setContent {
            AppTheme {
                val model = CardModel(title = TitleModel(title), leading = "€ 24.50", trailing = "12 km", caption = "Fixed price")
                ModelCard(Modifier, model, true, true, { composed++ }, currentComposer, 0, 0)
            }
        }
        listOf("Your ride", "€ 24.50", "12 km", "Fixed price").forEach { rule.onNodeWithText(it).assertExists() }

        title = "Your next ride"
        rule.waitForIdle()
        rule.onNodeWithText("Your next ride").assertExists()
        assertEquals(1, composed)
    }
}
