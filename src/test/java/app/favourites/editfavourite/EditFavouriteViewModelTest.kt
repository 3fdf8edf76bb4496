/*
 * Creates a favourite in the backend and opens its editor by long-pressing its home banner. Then
 * checks that a name that is too long is refused and a valid one is saved back to the backend.
 */
package app.favourites.editfavourite

import booking.components
import booking.idle
import booking.openHome
import booking.screen
import booking.settle
import com.belronex.core.data.model.address.NetworkFavourite
import com.belronex.passengerapp.AppTest
import com.belronex.passengerapp.presentation.favourites.presentation.editfavourite.EditFavouriteFragment
import favourites.toDomain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class EditFavouriteViewModelTest : AppTest() {
    @Test
    fun aTooLongNameIsRefusedAndAGoodOneIsSavedInTheBackend() {
        val api = component.legacyPassengerApi.service
        val favourite = runBlocking {
            // The favourite's address is reverse geocoded from these coordinates.
            api.addFavourite(NetworkFavourite(name = "Museum", type = "CUSTOM", address = api.reverseGeocode(52.3602, 4.8850).body())).body()!!
        }
        val activity = openHome()
        activity.components.pickupViewModel.let { pickup ->
            pickup.refreshFavourites()
            // Favourites load asynchronously, so the banner is awaited before its long click.
            booking.await { pickup.otherBanners.value?.any { it.displayName == "Museum" } == true }
            pickup.otherBanners.value!!.first { it.displayName == "Museum" }.onLongClick!!()
        }
        idle()
        val editor = (activity.screen as EditFavouriteFragment).viewModel

        // This name has 33 characters, over the 30 allowed.
        editor.nameState.value.onInputChanged("A name longer than thirty letters")
        idle()
        assertEquals("A name has at most 30 characters", editor.nameState.value.errorMessage)
        // While the name is invalid, the save action is disabled.
        assertFalse(editor.toolbarState.value!!.action!!.isEnabled)

        editor.nameState.value.onInputChanged("Rijksmuseum")
        idle()
        assertNull(editor.nameState.value.errorMessage)
        editor.toolbarState.value!!.action!!.onClick()
        // Waits for the save to finish before reading the backend.
        editor.settle()
        assertEquals("Rijksmuseum", runBlocking { api.getFavourites().body()!!.single { it.id == favourite.id }.toDomain()!!.name })
        // A successful save closes the editor.
        assertFalse(activity.screen is EditFavouriteFragment)
    }
}
