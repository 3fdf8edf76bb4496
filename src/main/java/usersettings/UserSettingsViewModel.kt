/*
 * Builds the settings list of saved favourites and routes taps to the navigation callbacks given
 * at construction. refresh loads all favourites from favouritesRepository on an IO coroutine and
 * splits them into home, work and custom fields. postFavouriteItems turns those fields into the
 * favouriteItems rows. A tapped row either asks to create a favourite of its type, or tracks an
 * analytics event and calls selectFavourite, which maps the row position back to a favourite
 * through the same fields, so a click depends on the last completed load.
 */
package usersettings

import base.BaseViewModel
import base.getDrawable
import base.getString
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.TrackAnalyticsEvent
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.klmtaxis.R
import usecases.TrackAnalyticsEventUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repositories.FavouritesRepository
import navigation.NavigationParams.CreateFavourite
import navigation.NavigationParams.FavouriteSelected
import items.AddFavouriteItem
import items.FavouriteItem
import items.SettingsItem
import java.util.UUID

/**
 * Holds the settings screen's favourites list and sends navigation through the callbacks passed
 * in. Analytics events go through trackAnalyticsEventUseCase.
 */
class UserSettingsViewModel(
    application: Application,
    private val favouritesRepository: FavouritesRepository,
    private val onFavouriteClick: (CreateFavourite) -> Unit,
    private val onFavouriteSelected: (FavouriteSelected) -> Unit,
    private val onDismiss: () -> Unit,
    private val trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase
) : BaseViewModel(application) {

    // region private variables
    private var refreshJob: Job? = null
    // endregion

    var homeFavourite: DomainFavourite? = null
    var workFavourite: DomainFavourite? = null
    /**
     * Holds only CUSTOM-type favourites; home and work favourites are kept in the two fields above
     * instead.
     */
    private var favourites: List<DomainFavourite> = ArrayList()

    /**
     * Rows are ordered home at 0, work at 1, custom favourites from 2, then the add row last;
     * selectFavourite reads this list by position.
     */
    var favouriteItems: MutableLiveData<List<SettingsItem>> = MutableLiveData()

    /**
     * The open-settings event is tracked on every call, but a new load starts only when none is
     * running, so calls made while loading start nothing new.
     */
    override fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            trackAnalyticsEventUseCase.invoke(TrackAnalyticsEvent.OpenSettings)
        }
        if (refreshJob == null) {
                showLoading(LOADING)
                val loadJob = viewModelScope.launch(Dispatchers.IO) {
                    val allFavourites = favouritesRepository.getFavourites()
                    // If several favourites share the HOME or WORK type, only the first of each is
                    // kept, and the rest are dropped because the custom filter takes only CUSTOM.
                    homeFavourite = allFavourites.firstOrNull { it.type == DomainFavouriteType.HOME }
                    workFavourite = allFavourites.firstOrNull { it.type == DomainFavouriteType.WORK }
                    favourites = allFavourites.filter { it.type == DomainFavouriteType.CUSTOM }
                    // This runs on the IO dispatcher, which is why postFavouriteItems publishes
                    // with postValue.
                    postFavouriteItems()
                }
                refreshJob = loadJob
                // This runs whether the load finishes, fails or is cancelled, so loading is hidden
                // and the next refresh can start a new load.
                loadJob.invokeOnCompletion {
                    hideLoading()
                    refreshJob = null
                }
        }
    }

    override fun onBackPressed() {
        onDismiss()
    }

    private fun postFavouriteItems() {
        val items = mutableListOf<SettingsItem>()
        // With a saved home favourite, the row shows its address and selects it. Otherwise a
        // placeholder row with a random id and isSelected false opens creation of a HOME
        // favourite.
        items.add(
            homeFavourite?.let { favourite ->
                createFavouriteItem(
                    id = favourite.id,
                    name = getString(R.string.settings_display_name_home),
                    summary = favourite.address.description,
                    iconResId = R.drawable.ic_home,
                    onClick = { position ->
                        trackFavouriteSelected(DomainFavouriteType.HOME)
                        selectFavourite(position)
                    }
                )
            } ?: createFavouriteItem(
                id = UUID.randomUUID().toString(),
                name = getString(R.string.settings_display_name_home),
                summary = getString(R.string.settings_favourite_add_home),
                iconResId = R.drawable.ic_home,
                onClick = { onFavouriteClick(CreateFavourite(DomainFavouriteType.HOME)) },
                isSelected = false
            )
        )

        items.add(
            workFavourite?.let { favourite ->
                createFavouriteItem(
                    id = favourite.id,
                    name = getString(R.string.settings_display_name_work),
                    summary = favourite.address.description,
                    iconResId = R.drawable.ic_business,
                    onClick = { position ->
                        trackFavouriteSelected(DomainFavouriteType.WORK)
                        selectFavourite(position)
                    }
                )
            } ?: createFavouriteItem(
                id = UUID.randomUUID().toString(),
                name = getString(R.string.settings_display_name_work),
                summary = getString(R.string.settings_favourite_add_work),
                iconResId = R.drawable.ic_business,
                onClick = { onFavouriteClick(CreateFavourite(DomainFavouriteType.WORK)) },
                isSelected = false
            )
        )

        // Custom rows are built directly, all with the same icon and isSelected true.
        items.addAll(
            favourites.map { favourite ->
                FavouriteItem(
                    id = favourite.id,
                    displayName = favourite.name,
                    summary = favourite.address.description,
                    icon = getDrawable(R.drawable.ic_favourites_empty),
                    isSelected = true,
                    onClick = { position ->
                        trackFavouriteSelected(DomainFavouriteType.CUSTOM)
                        selectFavourite(position)
                    }
                )
            }
        )

        // The add row is appended after the custom favourites, so it is always last.
        items.add(
            AddFavouriteItem(
                summary = getString(R.string.settings_favourite_add_custom),
                onClick = { onFavouriteClick(CreateFavourite(DomainFavouriteType.CUSTOM)) }
            )
        )

        favouriteItems.postValue(items)
    }

    /**
     * isSelected defaults to true; only the placeholder rows pass false.
     */
    private fun createFavouriteItem(
        id: String,
        name: String,
        summary: String,
        iconResId: Int,
        onClick: (Int) -> Unit,
        isSelected: Boolean = true
    ): FavouriteItem =
        FavouriteItem(
            id = id,
            displayName = name,
            summary = summary,
            icon = getDrawable(iconResId),
            isSelected = isSelected,
            onClick = onClick
        )

    private fun trackFavouriteSelected(type: DomainFavouriteType?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null type falls to the else branch and tracks nothing.
            when (type) {
                DomainFavouriteType.HOME -> trackAnalyticsEventUseCase.invoke(TrackAnalyticsEvent.SelectFavouriteHome)
                DomainFavouriteType.WORK -> trackAnalyticsEventUseCase.invoke(TrackAnalyticsEvent.SelectFavouriteWork)
                DomainFavouriteType.CUSTOM -> trackAnalyticsEventUseCase.invoke(TrackAnalyticsEvent.SelectFavouriteCustom)
                else -> {
                }
            }
        }
    }

    private fun selectFavourite(position: Int) {
        refreshJob = null
        // For example, with home and work saved and one custom favourite, position 2 gives the
        // custom row's id, which is then found among the three favourites. Placeholder rows never
        // reach here, and their random ids would match nothing.
        favouriteItems.value?.get(position)?.id?.let { favouriteId ->
            val allFavourites = listOf(
                homeFavourite,
                workFavourite,
                *favourites.toTypedArray()
            )
            // Home and work come first, so a shared id resolves to them before any custom
            // favourite; no match means no navigation.
            allFavourites.firstOrNull { it?.id == favouriteId }
                ?.let { favourite ->
                    onFavouriteSelected(FavouriteSelected(favourite = favourite))
                }
        }
    }
}
