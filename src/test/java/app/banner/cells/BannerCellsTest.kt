/*
 * Renders one cell of every CellType and checks its texts and its click. Then checks that the
 * live-data banner shows each posted model and calls its update callback once per model.
 */
package app.banner.cells

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.AppTest
import cr.CellContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import theme.AppTheme
import zq.CellModel
import zq.CellType

class BannerCellsTest : AppTest() {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun everyStyleShowsItsTextsAndTakesItsClick() {
        val clicked = mutableListOf<CellType>()
        rule.setContent {
            AppTheme {
                Column {
                    // Each cell's title is its type name and its click records its type, so the
                    // clicks can be matched to the entries.
                    CellType.entries.forEach { CellByType(model = CellModel(it, CellContent(title = it.name, subtitle = "${it.name} subtitle", onClick = { clicked += it }))) }
                }
            }
        }
        CellType.entries.forEach {
            rule.onNodeWithText(it.name).assertIsDisplayed()
            rule.onNodeWithText("${it.name} subtitle").assertIsDisplayed().performClick()
        }
        // Clicks were made in entry order, so the recorded list must equal the entries exactly.
        assertEquals(CellType.entries, clicked)
    }

    @Test
    fun bannerFromLiveDataShowsEachBannerAndReportsItOnce() {
        val banners = MutableLiveData<CellModel>()
        var updates = 0
        rule.setContent { AppTheme { BannerFromLiveData(liveData = banners, onBannerUpdated = { updates++ }) } }
        rule.waitForIdle()
        // No value has been posted yet, so there is no banner and no update.
        assertEquals(0, updates)

        banners.value = CellModel(CellType.FLASH, CellContent(title = "Pair and pay"))
        rule.onNodeWithText("Pair and pay").assertIsDisplayed()
        banners.value = CellModel(CellType.PRIMARY, CellContent(title = "Rate your last trip"))
        rule.onNodeWithText("Rate your last trip").assertIsDisplayed()
        // Two posted models give exactly two updates.
        assertEquals(2, updates)
    }
}
