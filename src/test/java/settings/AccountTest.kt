/*
 * Drives the account profile reached from settings against the backend. Logout, account deletion,
 * a communication-language change and email verification are each triggered through the profile
 * view model or compose nodes, then confirmed by querying the user service. The profile helper
 * opens settings, loads the account, waits for the profile fragment and then for its user. Every
 * test therefore starts from a populated profile.
 */
package settings

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.userprofile.UserProfileViewModel
import com.belronex.passengerapp.presentation.onboarding.presentation.email.OnboardingEmailFragment
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class AccountTest : AppTest() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun profile(): Pair<SettingsActivity, UserProfileViewModel> {
        val settings = openSettings()
        runBlocking { settings.loadAccount() }
        val profile = await { settings.screen() as? UserProfileFragment }
        // Waiting on user.value ensures the view model holds a user before any action reads it.
        await { profile.viewModel.user.value }
        return settings to profile.viewModel
    }

    @Test
    fun logoutEndsTheSessionOnTheBackend() {
        profile().second.onLogoutClicked()
        // Polls until fetching the user returns HTTP 401; takeIf yields null for any other code,
        // so await keeps trying.
        await { runBlocking { component.userRemoteService.getUser().code() }.takeIf { it == 401 } }
    }

    @Test
    fun theProfileShowsTheErrorWhenTheBackendRefusesTheEndedSession() {
        // Logging out through the service rather than the UI leaves the app holding a session the
        // backend refuses, so loading the account must end in the error text.
        runBlocking { component.userRemoteService.logout() }
        runBlocking { openSettings().loadAccount() }
        rule.waitUntil(5000) { rule.onAllNodesWithText("Please try again.").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun deletingTheAccountRemovesItFromTheBackend() {
        val viewModel = profile().second
        rule.onNodeWithText("Delete account").performClick()
        rule.onNodeWithText("Cancel").assertExists()
        rule.onNodeWithText("Confirm").performClick()
        // takeIf turns the boolean into null while the user is still present, so await keeps
        // polling until it is cleared.
        await { true.takeIf { viewModel.user.value == null } }
        assertEquals(404, runBlocking { component.userRemoteService.getUser().code() })
    }

    @Test
    fun aNewCommunicationLanguageIsSavedAndAnUnchangedOneKeepsSaveDisabled() {
        val (settings, profile) = profile()
        assertEquals("English", await { profile.languageName.value })
        profile.onChangeLanguageClicked()
        val languages = await { settings.screen() as? LanguageFragment }.viewModel
        val items = await { languages.languageItems.value }
        assertEquals("Nederlands", items[1].text)

        items[0].onClick(items[0].item)
        // Picking the already saved language still replaces the item list. Waiting for a different
        // list instance confirms the click was processed before save is checked to stay disabled.
        await { languages.languageItems.value?.takeIf { it !== items } }
        assertFalse(await { languages.saveButtonState.value }.isEnabled)
        items[1].onClick(items[1].item)
        await { languages.saveButtonState.value?.takeIf { it.isEnabled } }.onClick()

        await { settings.screen() as? UserProfileFragment }
        assertEquals("nl", runBlocking { component.userRemoteService.getUser().body()!!.language })
        assertTrue(await { profile.languageName.value?.takeIf { it == "Nederlands" } } == "Nederlands")
    }

    @Test
    fun theAccountsEmailAddressIsVerifiedFromTheProfile() {
        val (settings, profile) = profile()
        profile.onVerifyEmailClicked()
        val email = await { settings.screen() as? OnboardingEmailFragment }.viewModel
        email.email.value = "alex.jansen@example.com"
        email.verify()
        await { settings.screen() as? UserProfileFragment }
        assertTrue(runBlocking { component.userRemoteService.getUser().body()!!.emailVerified!! })
    }
}
