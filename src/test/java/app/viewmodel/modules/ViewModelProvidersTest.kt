/*
 * Checks that the activity component builds the screens' view models and factories with their
 * wiring, and that a favourite renamed on the edit screen shows up under its new name in the
 * address list. The second test adds the favourite through the legacy API before opening home, so
 * the address list loads it at start. It then drives the UI with idle, await and settle.
 */
package app.viewmodel.modules

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.address.AddressListFragment
import app.address.AddressViewModelImpl
import app.booking.bridge.SetTipDismissedRef
import app.prebooking.EditPrebookingDetailsViewModel
import app.prebooking.confirmation.EditPrebookingConfirmationViewModel
import app.tips.TipViewModel
import booking.await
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
import org.junit.Assert.assertTrue
import org.junit.Test

class ViewModelProvidersTest : AppTest() {
    @Test
    fun theComponentBuildsTheScreensViewModelsThroughTheProviders() {
        val activity = openHome()
        val components = activity.components
        // refresh on each shows that the component built them and that they can start loading
        // without throwing.
        listOf(components.bookingViewModel, components.pickupViewModel, components.editPrebookingViewModel).forEach { it.refresh() }
        val store = ViewModelStore()
        // A fresh ViewModelStore keeps these instances apart from the activity's own store, so
        // each factory has to create its view model.
        ViewModelProvider(store, components.addressViewModelFactory)[AddressViewModelImpl::class.java]
        val tip = ViewModelProvider(store, components.tipViewModelFactory)[TipViewModel::class.java]
        // The tip screen's dismissal is the provider's bridge reference.
        assertTrue(TipViewModel::class.java.declaredFields.any { it.isAccessible = true; it.get(tip) is SetTipDismissedRef })
        ViewModelProvider(store, components.prebookingDetailsViewModelFactory)[EditPrebookingDetailsViewModel::class.java]
        // The details' provider looked the edit's confirmation up in the activity's store.
        assertTrue(activity.viewModelStore.keys().any { it.endsWith(EditPrebookingConfirmationViewModel::class.java.name) })
    }

    @Test
    fun aFavouriteRenamedOnTheEditScreenIsListedSoByTheAddressScreen() {
        val api = component.legacyPassengerApi.service
        val favourite = runBlocking {
            api.addFavourite(NetworkFavourite(name = "Museum", type = "CUSTOM", address = api.reverseGeocode(52.3602, 4.8850).body())).body()!!
        }
        val activity = openHome()
        activity.components.bookingViewModel.openSearch()
        idle()
        val addresses = (activity.screen as AddressListFragment).viewModel
        await { addresses.favourites.value?.any { it.displayName == "Museum" } == true }

        // The screen is opened with the domain form of the favourite returned by the API, so the
        // editor works on that exact record.
        activity.goToFavouriteActions(favourite.toDomain()!!)
        idle()
        val editor = (activity.screen as EditFavouriteFragment).viewModel
        editor.nameState.value.onInputChanged("Rijksmuseum")
        idle()
        editor.toolbarState.value!!.action!!.onClick()
        // settle joins the save job first; the wait then needs both the return to the address list
        // and the renamed entry in it.
        editor.settle()
        await { activity.screen is AddressListFragment && addresses.favourites.value!!.any { it.displayName == "Rijksmuseum" } }
    }
}
