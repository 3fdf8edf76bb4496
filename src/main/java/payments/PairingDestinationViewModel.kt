/*
 * Typing runs search, which fills suggestions from the address repository near the configured
 * location. refresh fills favourites with items built by FavouriteItemFactory. A picked suggestion
 * has its full address looked up first, while a saved favourite uses its own address. Both go
 * through choose, which stores the destination in pairingAddresses and then runs the selected and
 * dismissed callbacks in that order. The lookups run in IO coroutines and post their results to
 * LiveData that the screen observes.
 */
package payments

import addressdata.AddressRepository
import addressdata.suggestions
import addressmodel.SuggestionItem
import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.booking.bridge.DestinationDismissedRef
import app.booking.bridge.DestinationSelectedAction
import app.booking.bridge.GoToCreateFavouriteAction
import app.booking.bridge.GoToFavouriteActionsAction
import base.BaseViewModel
import com.belronex.core.domain.model.address.DomainAddress
import favouritelist.SavedFavouriteItem
import favourites.FavouritesRepository
import ij.configuredLocation
import items.FavouriteItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mappers.FavouriteItemFactory
import navigation.NavigationParams
import results.CardLookupResult

/**
 * Pair and pay's destination picker, searched as the address screen is: the addresses that match
 * the term typed and the user's favourites. The one picked becomes the paired ride's destination in
 * [pairingAddresses], [destinationSelected] runs and the picker closes; leaving it runs [destinationDismissed].
 */
internal class PairingDestinationViewModel(
    application: Application, private val addresses: AddressRepository, private val favouritesRepository: FavouritesRepository,
    private val destinationDismissed: DestinationDismissedRef, private val goToCreateFavourite: GoToCreateFavouriteAction,
    private val goToFavouriteActions: GoToFavouriteActionsAction, @Suppress("UNUSED_PARAMETER") trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
    private val pairingAddresses: address.AddressRepository, private val destinationSelected: DestinationSelectedAction,
) : BaseViewModel(application) {
    /**
     * Both lists start empty, so the screen shows nothing until search or refresh posts.
     */
    val suggestions = MutableLiveData<List<SuggestionItem>>(emptyList())
    val favourites = MutableLiveData<List<FavouriteItem>>(emptyList())
    /**
     * The search in flight, kept so that the next call can cancel it.
     */
    private var searchJob: Job? = null

    /** The addresses matching [term], nearest to the served area first; none without a term. */
    fun search(term: String) {
        // Asks the previous term's lookup to stop before a new one starts, so an earlier, slower
        // search does not run alongside this one.
        searchJob?.cancel()
        // A blank term such as "  " clears the list at once without a lookup; the return passes
        // postValue's Unit as the result.
        if (term.isBlank()) return suggestions.postValue(emptyList())
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // A null result leaves the previous suggestions on screen.
            addresses.suggestions(term, configuredLocation(getApplication()))?.let(suggestions::postValue)
        }
    }

    /**
     * A suggestion carries only an id, so the full address is fetched first; any result other than
     * success does nothing and the picker stays open.
     */
    fun onSuggestionSelected(item: SuggestionItem) = viewModelScope.launch(Dispatchers.IO) {
        (addresses.getAddress(item.id) as? CardLookupResult.CardLookupSuccess)?.let { choose(it.data) }
    }

    /**
     * The destination is stored before destinationSelected runs, so that callback sees it; closing
     * the picker comes last.
     */
    private fun choose(address: DomainAddress) {
        pairingAddresses.destination = address
        destinationSelected()
        destinationDismissed()
    }

    /** The favourites: a saved one is picked (a long press opens its actions), a missing one is added. */
    override fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = favouritesRepository.getFavourites(pageToken = "", pagedResponse = false)
            // A failed fetch returns without posting, so the favourites shown before are kept.
            val items = (result as? CardLookupResult.CardLookupSuccess)?.data?.items ?: return@launch
            // Entries for which the factory returns null are dropped from the list.
            favourites.postValue(items.mapNotNull { favourite ->
                val saved = (favourite as? SavedFavouriteItem)?.favourite
                FavouriteItemFactory.create(
                    getApplication(),
                    favourite,
                    itemSelectedFunction = { saved?.let { choose(it.address) } },
                    addFavouriteFunction = { goToCreateFavourite(NavigationParams.CreateFavourite(it)) },
                    actionsSelectedReference = { saved?.let(goToFavouriteActions) },
                )
            })
        }
    }

    /**
     * Closing without a pick runs only destinationDismissed; pairingAddresses keeps whatever
     * destination it had.
     */
    override fun requestDismiss() {
        destinationDismissed()
    }
}
