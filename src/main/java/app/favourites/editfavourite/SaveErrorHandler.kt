package app.favourites.editfavourite

import app.common.Resource
import app.di.BlankErrorEvent

// Runs once the save job completes, whether or not it failed.
class SaveErrorHandler(private val viewModel: EditFavouriteViewModel) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // Replaces the saving status with BlankErrorEvent whatever the cause, including null.
        viewModel.statusState.postValue(Resource(BlankErrorEvent))
    }
}
