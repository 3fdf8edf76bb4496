/*
 * Tests settings navigation for favourites, history, the card-add bridge and entry from the
 * booking screen. It also defines helpers that the other settings tests import. await idles the
 * main looper and retries up to 500 times with 10 ms sleeps, roughly five seconds, returning the
 * first non-null value. screen gives the top fragment of the nav host, and openSettings builds a
 * fresh, resumed activity.
 */
package settings

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.belronex.core.data.model.address.NetworkFavourite
import app.booking.bridge.GoToAddCreditCardReference
import com.belronex.klmtaxis.R
import com.belronex.passengerapp.presentation.payments.ManagePaymentMethodsFlowAddCardFragment
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.presentation.favourites.AddFavouriteFlowAddFavouriteAddressFragment
import com.belronex.passengerapp.presentation.favourites.AddFavouriteFlowConfirmFavouriteFragment
import items.AddFavouriteItem
import items.FavouriteItem
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Runs the main looper until [value] gives non-null (the work runs on the IO dispatcher meanwhile). */
fun <T : Any> await(value: () -> T?): T {
    // Idling before each check lets results posted to the main thread land. A non-null value
    // leaves await at once through the non-local return.
    repeat(500) {
        ShadowLooper.idleMainLooper()
        value()?.let { return it }
        Thread.sleep(10)
    }
    // Reached only when all 500 tries gave null.
    throw AssertionError("timed out")
}

/**
 * Takes the last fragment in the nav host's child manager as the shown screen; last() throws if
 * the host holds none.
 */
fun SettingsActivity.screen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.activity_settings_nav_host) as NavHostFragment).childFragmentManager.fragments.last()

fun openSettings(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

class SettingsActivityTest : AppTest() {
    @Test
    fun favouritesShowHomeAndWorkAndACustomOneIsListedByTheNameConfirmed() {
        val api = component.legacyPassengerApi.service
        // Only a Home favourite is stored, so Work shows as a placeholder that invites adding it.
        runBlocking { api.addFavourite(NetworkFavourite(name = "Home", type = "HOME", address = api.getAddress("P4").body())) }
        val settings = openSettings()
        val list = settings.screen() as UserSettingsFragment
        val items = await { list.viewModel.favouriteItems.value }
        assertEquals(listOf("Home", "Work"), items.take(2).map { (it as FavouriteItem).displayName })
        assertEquals(listOf("Vondelpark, Stadhouderskade, Amsterdam", "Add your work address"), items.take(2).map { (it as FavouriteItem).summary })

        (items.last() as AddFavouriteItem).onClick()
        // The add item at the end of the list starts the flow: search, select the first result,
        // then name and confirm.
        val search = await { settings.screen() as? AddFavouriteFlowAddFavouriteAddressFragment }
        search.viewModel.search("dam square")
        search.select(await { search.viewModel.addresses.value?.firstOrNull() })

        val confirm = await { settings.screen() as? AddFavouriteFlowConfirmFavouriteFragment }
        confirm.binding!!.fragmentConfirmFavouriteText.setText("Meeting point")
        val toolbar = confirm.binding!!.fragmentConfirmFavouriteToolbar
        // Triggering the toolbar's first menu item confirms the favourite under the typed name.
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)

        val back = await { settings.screen() as? UserSettingsFragment }
        // Four items are awaited: Home, Work, the new favourite and the add item. mapNotNull drops
        // the add item, leaving three names.
        val names = await { back.viewModel.favouriteItems.value?.takeIf { it.size == 4 } }.mapNotNull { (it as? FavouriteItem)?.displayName }
        assertEquals(listOf("Home", "Work", "Meeting point"), names)
        assertEquals(settings.getString(R.string.favourite_added_feedback_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun historyShowsATabPerKindOfRideAndBackLeavesIt() {
        val settings = openSettings()
        settings.open(history.HistoryFragment::class.java)
        val history = await { settings.screen() as? history.HistoryFragment }.viewModel
        assertEquals(listOf("Past rides", "Scheduled"), history.tabs.map { it.title })
        // Every tab's ride list loads empty, since no rides exist yet.
        history.tabs.forEach { assertEquals(emptyList<String>(), await { it.viewModel.rides.value }) }
        settings.onBackPressedDispatcher.onBackPressed()
        await { settings.screen() as? UserSettingsFragment }
    }

    @Test
    fun theBridgesCardCallbackOpensThePaymentsCardScreen() {
        val settings = openSettings()
        // Invoking the bridge reference with the activity adds the card screen to its fragment
        // manager.
        GoToAddCreditCardReference(settings)()
        await { settings.supportFragmentManager.fragments.filterIsInstance<ManagePaymentMethodsFlowAddCardFragment>().firstOrNull() }
    }

    @Test
    fun theBookingScreenOpensSettingsOnItsCreateFavouriteScreen() {
        val booking = Robolectric.buildActivity(booking.BookingActivity::class.java).setup().get()
        booking.goToCreateFavourite(navigation.NavigationParams.CreateFavourite(com.belronex.core.domain.model.favourites.DomainFavouriteType.HOME))
        // Creating a favourite from booking starts the settings activity. Its intent is replayed
        // to check it lands on the address search.
        val started = org.robolectric.Shadows.shadowOf(booking).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        await { settings.screen() as? AddFavouriteFlowAddFavouriteAddressFragment }
    }
}
