/*
 * Confirms a favourite's name before it is stored. The fragment reads the favourite from its
 * arguments, puts it and its name into the view model, and copies the name field into
 * favouriteName as the user types; the toolbar's listeners are separate handler objects bound to
 * the fragment. save runs on the IO dispatcher. A successful save posts favouriteSaved and then
 * runs onSaved on the main thread, while any other outcome posts FavouriteSaveError on errorEvent,
 * which the fragment shows through its activity.
 */
package app.favouriteconfirm

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.composedialog.showEvent
import app.di.FavouriteSaveError
import app.di.ViewModelFragment
import app.ui.fragments.ClickHandler
import app.ui.fragments.ConfirmFavouriteMenuListener
import app.ui.fragments.LiveDataObserver
import base.BaseViewModel
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.klmtaxis.R
import databinding.FragmentConfirmFavouriteBinding
import events.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repositories.FavouritesRepository
import results.PaymentMethodDeleteResult
import settings.SettingsActivity

/** Names a favourite and saves it: a new one is added, one with an id is updated. */
class ConfirmFavouriteViewModel(
    application: Application,
    private val favouritesRepository: FavouritesRepository,
    @JvmField val onCloseClicked: () -> Unit,
    private val onSaved: () -> Unit,
) : BaseViewModel(application) {
    /**
     * Null stands for no name: blank text from the field and a blank stored name both become null.
     */
    @JvmField
    var favouriteName: String? = null

    @JvmField
    var favouritePlace: DomainFavourite? = null

    /**
     * Receives the favourite as saved, with its new name, once the repository reports success.
     */
    val favouriteSaved = MutableLiveData<Resource<DomainFavourite>>()

    fun save(name: String, place: DomainFavourite) {
        viewModelScope.launch(Dispatchers.IO) {
            val favourite = place.copy(name = name)
            // Only a Success result counts as saved; every other result becomes the error event.
            if (favouritesRepository.saveFavourite(favourite) is PaymentMethodDeleteResult.Success) {
                favouriteSaved.postValue(Resource(favourite))
                // Switches to the main thread so that onSaved runs where UI work is allowed, after
                // favouriteSaved has been posted.
                withContext(Dispatchers.Main) { onSaved() }
            } else {
                errorEvent.postValue(Resource(FavouriteSaveError))
            }
        }
    }
}

/** The name of the favourite that the screen was opened with, over its place; Save in the toolbar saves it. */
abstract class ConfirmFavouriteFragment<T : ConfirmFavouriteViewModel>(viewModelClass: Class<T>) :
    ViewModelFragment<T>(viewModelClass) {
    /** Set by the fragment component. */
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    @JvmField
    var binding: FragmentConfirmFavouriteBinding? = null

    override val defaultViewModelProviderFactory get() = viewModelFactory ?: super.defaultViewModelProviderFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentConfirmFavouriteBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the screen has no arguments, and the cast throws when the
        // favourite argument is missing or of another type.
        val place = requireArguments().getSerializable(SettingsActivity.ARG_FAVOURITE) as DomainFavourite
        viewModel.favouritePlace = place
        // A name the view model kept from an earlier view wins over the favourite's own, so
        // recreating the view keeps what was typed.
        viewModel.favouriteName = viewModel.favouriteName ?: place.name.ifBlank { null }
        binding!!.run {
            fragmentConfirmFavouriteToolbar.setNavigationIcon(R.drawable.ic_arrow_left)
            fragmentConfirmFavouriteToolbar.setNavigationOnClickListener(ClickHandler(this@ConfirmFavouriteFragment, 0))
            fragmentConfirmFavouriteToolbar.menu.add(R.string.generic_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            fragmentConfirmFavouriteToolbar.setOnMenuItemClickListener(ConfirmFavouriteMenuListener(this@ConfirmFavouriteFragment))
            fragmentConfirmFavouritePlace.text = place.address.description
            fragmentConfirmFavouriteText.setText(viewModel.favouriteName)
            fragmentConfirmFavouriteText.doAfterTextChanged { viewModel.favouriteName = it?.toString()?.ifBlank { null } }
        }
        viewModel.favouriteSaved.observe(viewLifecycleOwner, LiveDataObserver(this, 0))
        viewModel.errorEvent.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let(requireActivity()::showEvent) }
    }
}
