/*
 * Handles a delete tap. It logs a type-specific analytics event on the IO dispatcher and asks for
 * confirmation by posting ConfirmDelete; the delete itself is not run here.
 */
package app.favourites.editfavourite

import androidx.lifecycle.viewModelScope
import app.analytics.FavouriteAnalyticsEvents
import app.common.Resource
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteSelectedAction(private val viewModel: EditFavouriteViewModel) : () -> Unit {

    override fun invoke() {
        with(viewModel) {
            viewModelScope.launch(Dispatchers.IO) {
                trackAnalyticsEvent.execute(
                    when (favourite?.type) {
                        DomainFavouriteType.HOME -> FavouriteAnalyticsEvents.deleteSelectedHome
                        DomainFavouriteType.WORK -> FavouriteAnalyticsEvents.deleteSelectedWork
                        else -> FavouriteAnalyticsEvents.deleteSelectedCustom
                    }
                )
            }
            // This is posted without waiting for the analytics job, so confirmation may be shown
            // before the event is recorded.
            deleteRequest.postValue(Resource(ConfirmDelete))
        }
    }
}
