/*
 * Lets the user search for the place of a favourite and pick one. The view model keeps the typed
 * query and a list of matching addresses, which it fills from the favourites repository on the IO
 * dispatcher. The fragment's Compose view shows the query field and that list, and a tapped row
 * goes to select. select builds the favourite to confirm and asks the SettingsActivity to open the
 * subclass's confirmScreen with it. A subclass supplies the view model class and confirmScreen,
 * and viewModelFactory must be set before the view model is first requested for it to take effect.
 */
package app.favouriteaddress

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.di.ViewModelFragment
import base.BaseViewModel
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.klmtaxis.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repositories.FavouritesRepository
import settings.SettingsActivity
import settings.SettingsRow
import theme.AppTheme

/** Finds the place of a favourite that is being added or moved. */
class FavouriteAddressViewModel(application: Application, private val favouritesRepository: FavouritesRepository) :
    BaseViewModel(application) {
    /**
     * Starts empty and holds what the text field shows; search sets it directly, so search must be
     * called on the main thread.
     */
    val query = MutableLiveData("")
    val addresses = MutableLiveData<List<DomainAddress>>()

    fun search(text: String) {
        query.value = text
        // postValue is used because the result arrives on an IO thread.
        viewModelScope.launch(Dispatchers.IO) { addresses.postValue(favouritesRepository.searchAddresses(text)) }
    }
}

/**
 * The search of a favourite's place. The place chosen goes to [confirmScreen] in the favourite that
 * the screen was opened with (its type only, for a new one).
 */
abstract class FavouriteAddressFragment<T : FavouriteAddressViewModel>(viewModelClass: Class<T>) :
    ViewModelFragment<T>(viewModelClass) {
    /** Set by the fragment component. */
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    abstract val confirmScreen: Class<out Fragment>

    /**
     * Null when the screen was opened without a favourite argument.
     */
    private val favourite get() = arguments?.getSerializable(SettingsActivity.ARG_FAVOURITE) as DomainFavourite?

    override val defaultViewModelProviderFactory get() = viewModelFactory ?: super.defaultViewModelProviderFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            setContent {
                AppTheme {
                    Column {
                        TextField(
                            viewModel.query.observeAsState("").value, viewModel::search, Modifier.fillMaxWidth(),
                            placeholder = { Text(stringResource(R.string.favourite_address_search_hint)) },
                        )
                        // Until the first search posts a result, the list shows the favourite's
                        // current address alone, or nothing when there is no favourite.
                        val addresses = viewModel.addresses.observeAsState(listOfNotNull(favourite?.address)).value
                        LazyColumn {
                            items(addresses) {
                                SettingsRow(it.description) { select(it) }
                            }
                        }
                    }
                }
            }
        }

    fun select(address: DomainAddress) {
        // Without a type argument the favourite counts as CUSTOM.
        val type = arguments?.getSerializable(SettingsActivity.ARG_FAVOURITE_TYPE) as DomainFavouriteType? ?: DomainFavouriteType.CUSTOM
        val name = when (type) {
            DomainFavouriteType.HOME -> getString(R.string.settings_display_name_home)
            DomainFavouriteType.WORK -> getString(R.string.settings_display_name_work)
            DomainFavouriteType.CUSTOM -> ""
        }
        // An existing favourite keeps its id, name and type and takes only the new address.
        // Otherwise one is built with an empty id: for example, type WORK gets the work display
        // name, and CUSTOM gets an empty name.
        val chosen = favourite?.copy(address = address) ?: DomainFavourite("", name, type, address)
        (requireActivity() as SettingsActivity).open(confirmScreen, bundleOf(SettingsActivity.ARG_FAVOURITE to chosen))
    }
}
