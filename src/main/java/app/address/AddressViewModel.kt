/*
 * Holds the address screen's state over the session's journey. The vias live as row-and-address
 * pairs that are mirrored into Compose state and into the journey, and the other fields feed
 * LiveData to the screen. Choosing a suggestion, favourite or recent fills the focused field and
 * runs the helper coroutines on the IO dispatcher. onAddressChosen clears the focus and the search
 * and republishes the journey and the toolbar. The host sets focusedField and calls refresh to
 * load the favourites.
 */
package app.address

import addressdata.AddressRepository
import addressdata.suggestions
import addressmodel.SuggestionItem
import addressmodel.TenantRepository
import addressui.AddressInput
import addressui.AddressItem
import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.presentation.AddressField
import com.belronex.core.presentation.AddressFieldType
import com.belronex.core.presentation.PickupFieldType
import com.belronex.klmtaxis.R
import events.Resource
import favouritelist.SavedFavouriteItem
import favourites.FavouritesRepository
import items.FavouriteItem
import java.util.UUID
import journey.Journey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mappers.FavouriteItemFactory
import models.ToolbarState
import navigation.NavigationParams
import results.CardLookupResult
import sessiondata.SessionRepository
import toolbar.ToolbarAction

/**
 * The address screen: the journey's pickup, destination and up to three vias, and the search that
 * fills the focused field from suggestions, favourites or recent addresses. The toolbar's OK saves
 * the journey, then [onUpdateState] runs; dismissing runs [onRemoveState].
 */
open class AddressViewModel(
    app: Application,
    val tenantRepository: TenantRepository,
    val addressRepository: AddressRepository,
    val favouritesRepository: FavouritesRepository,
    val sessionRepository: SessionRepository,
    val trackAnalyticsEvent: TrackAnalyticsEventUseCase,
    val onUpdateState: suspend () -> Unit,
    val onRemoveState: suspend () -> Unit,
    val onSetAddressNavigationParams: (NavigationParams.CreateFavourite) -> Unit,
    val onSetFavourite: (DomainFavourite) -> Unit,
) : BaseViewModel(app) {
    /**
     * Read once at construction; every later edit goes through this reference.
     */
    val journey: Journey = sessionRepository.journey
    var focusedField: AddressFieldType? = null
    private var searchTerm: String? = null
    private var searchJob: Job? = null

    /** The via rows and the address chosen for each, in journey order. */
    val addressPairs: MutableList<Pair<AddressItem, DomainAddress?>> = journey.vias.mapTo(mutableListOf()) { createAddressItem(UUID.randomUUID().toString(), it.description) to it }
    /**
     * Compose state holding only the rows; it must be reassigned after every change to
     * addressPairs for the screen to see the change.
     */
    val addressItems = mutableStateOf(addressPairs.map { it.first })
    /**
     * Publishes a copy of the journey, so later in-place edits reach the screen only through a new
     * post.
     */
    val journeyState = MutableLiveData(journey.copy())
    val toolbarState = MutableLiveData(ToolbarState(title = getString(R.string.address_screen_title), action = toolbarAction()))
    val suggestions = MutableLiveData<List<SuggestionItem>>(emptyList())
    val favourites = MutableLiveData<List<FavouriteItem>>(emptyList())
    val recentAddresses = MutableLiveData(sessionRepository.recentAddresses.toList())
    val navigationEvent = MutableLiveData<Resource<Any>>()

    fun createAddressItem(id: String, term: String) = AddressField(id).let { AddressItem(AddressInput(it), term, RemoveAddressLambda(this, it)) }

    /**
     * OK needs both a pickup and a destination; vias are optional.
     */
    fun isToolbarActionEnabled() = journey.pickup != null && journey.destination != null

    /**
     * The enabled flag is fixed when the action is built, so the toolbar must be rebuilt after the
     * journey changes, as onAddressChosen does.
     */
    fun toolbarAction() = ToolbarAction(title = getString(R.string.generic_menu_ok), enabled = isToolbarActionEnabled(), onClick = { LaunchAddressCoroutine(this) })

    fun addVia() = AddViaReference(this)()

    fun setSearchTerm(term: String?) {
        searchTerm = term
    }

    fun resetSearch() {
        setSearchTerm(null)
        suggestions.postValue(emptyList())
    }

    /** The addresses matching the search term, nearest to the served area first; none without a term. */
    fun refreshSuggestions() {
        // Cancels the previous search before starting another. A null or blank term, e.g. "  ",
        // posts an empty list and starts nothing.
        searchJob?.cancel()
        val term = searchTerm?.takeIf { it.isNotBlank() } ?: return suggestions.postValue(emptyList())
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // A failed search posts nothing, so the last suggestions stay on screen.
            addressRepository.suggestions(term, tenantRepository.searchCenter)?.let(suggestions::postValue)
        }
    }

    fun onSuggestionSelected(item: SuggestionItem) = viewModelScope.launch(Dispatchers.IO) { SuggestionSelectedCoroutine(this@AddressViewModel, item) }

    fun onFavouriteSelected(item: FavouriteItem) {
        // The address is set before the coroutine starts, so the journey already holds it when the
        // helpers run; an item without a favourite sets nothing.
        item.favourite?.let { setFocusedAddress(it.address) }
        viewModelScope.launch(Dispatchers.IO) {
            FavouriteSelectedCoroutine(item, this@AddressViewModel)
            SuggestionConfirmCoroutine(this@AddressViewModel)
        }
    }

    fun onRecentSelected(address: DomainAddress) {
        setFocusedAddress(address)
        viewModelScope.launch(Dispatchers.IO) {
            RecentSelectedCoroutine(this@AddressViewModel)
            SuggestionConfirmCoroutine(this@AddressViewModel)
        }
    }

    /** Fills the focused field; without a focused field, the destination. */
    fun setFocusedAddress(address: DomainAddress) {
        when (val field = focusedField) {
            PickupFieldType -> journey.pickup = address
            is AddressField -> {
                // Finds the via row by its field; an unknown field leaves the pairs as they are
                // but still republishes the rows and the vias.
                val index = addressPairs.indexOfFirst { it.first.input.fieldType == field }
                if (index >= 0) addressPairs[index] = addressPairs[index].first.copy(term = address.description) to address
                addressItems.value = addressPairs.map { it.first }
                // Vias without a chosen address are left out of the journey, e.g. three rows with
                // one filled give a single via.
                journey.vias = addressPairs.mapNotNull { it.second }
            }
            else -> journey.destination = address
        }
    }

    /** The focused field has its address: the search closes and OK is enabled once the journey is complete. */
    fun onAddressChosen() {
        // Clearing the focus closes the search on the screen once the journey post arrives.
        focusedField = null
        resetSearch()
        journeyState.postValue(journey.copy())
        // Rebuilds the action so its enabled flag matches the updated journey; a null toolbar
        // value stays null.
        toolbarState.postValue(toolbarState.value?.copy(action = toolbarAction()))
    }

    fun onJourneySaved() {
        viewModelScope.launch { onUpdateState() }
    }

    override fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loads the favourites in one unpaged request; a failure leaves the current list as it
            // is.
            val result = favouritesRepository.getFavourites(pageToken = "", pagedResponse = false)
            val items = (result as? CardLookupResult.CardLookupSuccess)?.data?.items ?: return@launch
            // Favourites that the factory can't turn into an item are dropped.
            favourites.postValue(items.mapNotNull { favourite ->
                FavouriteItemFactory.create(
                    getApplication(),
                    favourite,
                    itemSelectedFunction = { id -> favourites.value?.firstOrNull { it.id == id }?.let(::onFavouriteSelected) },
                    addFavouriteFunction = { onSetAddressNavigationParams(NavigationParams.CreateFavourite(it)) },
                    actionsSelectedReference = { (favourite as? SavedFavouriteItem)?.let { onSetFavourite(it.favourite) } },
                )
            })
        }
    }

    override fun requestDismiss() {
        // Runs the remove callback in the view model's scope on its default main dispatcher.
        viewModelScope.launch { onRemoveState() }
    }
}
