package app.pickup

// Clears the rating banner once the job completes, whatever the outcome.
internal class ClearErrorHandler(private val viewModel: PickupViewModel) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        // The throwable is ignored; postValue lets this run off the main thread.
        viewModel.ratingBanner.postValue(null)
    }
}
