/*
 * Deletes the favourite held by the fragment's view model on the IO dispatcher. It shows the
 * loading screen, posts a loading status, records a type-specific analytics event, then runs the
 * delete use case. On success it posts DeleteSuccess and calls onDeleted; on failure it restores
 * the content screen and posts FavouriteRemoveError. A completion handler then posts a blank
 * status whatever the outcome.
 */
package app.favourites.editfavourite

import app.analytics.FavouriteAnalyticsEvents
import com.belronex.passengerapp.presentation.favourites.presentation.editfavourite.EditFavouriteFragment
import app.common.Resource
import app.di.FavouriteRemoveError
import app.di.LoadingEvent
import results.PaymentMethodDeleteResult
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class DeleteFavouriteAction(private val fragment: EditFavouriteFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            with(viewModel) {
                // A favourite must be present before a delete can be requested.
                val favourite = favourite ?: return@with
                setScreenState(ScreenState.LOADING)
                // The coroutine uses the local favourite taken before launch, so reassigning the
                // view model's field afterwards does not change which object is deleted.
                val job = viewModelScope.launch(Dispatchers.IO) {
                    statusState.postValue(Resource(LoadingEvent))
                    // HOME and WORK get their own events; any other type is logged as custom.
                    trackAnalyticsEvent.execute(
                        when (favourite.type) {
                            DomainFavouriteType.HOME -> FavouriteAnalyticsEvents.deleteHome
                            DomainFavouriteType.WORK -> FavouriteAnalyticsEvents.deleteWork
                            else -> FavouriteAnalyticsEvents.deleteCustom
                        }
                    )
                    when (deleteFavouriteUseCase.execute(favourite)) {
                        is PaymentMethodDeleteResult.Success -> {
                            completionEvent.postValue(Resource(DeleteSuccess))
                            onDeleted()
                        }
                        is PaymentMethodDeleteResult.Failure -> {
                            setScreenState(ScreenState.SHOW_CONTENT)
                            errorState.postValue(Resource(FavouriteRemoveError))
                        }
                    }
                }
                // The handler still runs if the job has already finished by this point.
                job.invokeOnCompletion(
                    handler = DeleteErrorHandler(this)
                )
            }
        }
    }
}
