package app.favourites.editfavourite

import app.common.Resource
import app.di.BlankErrorEvent

// Runs once the delete job completes, whether or not it failed.
class DeleteErrorHandler(private val viewModel: EditFavouriteViewModel) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // Replaces the loading status with BlankErrorEvent whatever the cause, including null.
        viewModel.statusState.postValue(Resource(BlankErrorEvent))
    }
}
