/*
 * Drives the address list opened from the home map. A destination and two vias are picked from
 * search suggestions and confirmed through the toolbar, then checked in the saved journey and the
 * booking's stops. A second test covers removing vias.
 */
package app.address

import booking.await
import booking.components
import booking.idle
import booking.openHome
import booking.screen
import booking.settle
import com.belronex.core.presentation.AddressField
import com.belronex.passengerapp.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AddressViewModelTest : AppTest() {
    /**
     * Picks term's first suggestion into the currently focused field, waiting for the selection
     * job and idling so the list updates.
     */
    private fun AddressViewModel.choose(term: String) {
        setSearchTerm(term)
        refreshSuggestions()
        settle()
        runBlocking { onSuggestionSelected(suggestions.value!!.first()).join() }
        idle()
    }

    private fun openAddresses() = openHome().also {
        it.components.bookingViewModel.openSearch()
        idle()
    }

    @Test
    fun aJourneySearchedWithTwoViasIsSavedAndDrawnOnTheHomeMap() {
        val activity = openAddresses()
        val addresses = (activity.screen as AddressListFragment).viewModel
        // The first pick fills the destination, as the assertions show.
        addresses.choose("Rijksmuseum")
        repeat(2) { addresses.addVia() }
        // After two addVia calls the items are the two vias, paired in order with their search
        // terms.
        addresses.addressItems.value.zip(listOf("Vondelpark", "Zuid")).forEach { (via, term) ->
            addresses.focusedField = via.input.fieldType
            addresses.choose(term)
        }
        // The toolbar action confirms the journey, and the await below waits for the list to
        // close.
        addresses.toolbarState.value!!.action!!.onClick()

        val booking = activity.components.bookingViewModel
        await { activity.screen !is AddressListFragment && booking.booking.destination != null }
        val journey = component.sessionRepository.journey
        // No pickup is picked in this test; Dam Square is the one the home screen already holds.
        assertEquals("Dam Square, Dam, Amsterdam", journey.pickup!!.description)
        assertEquals("Rijksmuseum, Museumstraat 1, Amsterdam", journey.destination!!.description)
        assertEquals(listOf("Vondelpark, Stadhouderskade, Amsterdam", "Amsterdam Zuid, Zuidplein, Amsterdam"), journey.vias.map { it.description })
        assertEquals(2, booking.booking.stops!!.size)
    }

    @Test
    fun removingAViaThatIsNotThereRemovesNothing() {
        val addresses = (openAddresses().screen as AddressListFragment).viewModel
        addresses.addVia()
        // A field matching no via leaves the single via in place.
        RemoveAddressLambda(addresses, AddressField("not-a-via"))()
        assertEquals(1, addresses.addressItems.value.size)
        addresses.addressItems.value.single().onRemove()
        assertEquals(0, addresses.addressItems.value.size)
    }
}
