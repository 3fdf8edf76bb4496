package app.payments.addcard

import analytics.AddCardFailureEvent
import analytics.AddCardSuccessEvent
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.di.BlankErrorEvent
import app.di.ErrorState
import base.trackEvent
import carddetail.StateViewModelBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import results.PaymentMethodDeleteResult
import util.Resource

/**
 * Base screen for adding a card that forwards activity results to its [AddCardViewModel].
 *
 * @param viewModelClass class of the view model used by the screen
 * @param T the type of viewmodel being instantiated
 */
abstract class CardResultViewModel<T>(
    viewModelClass: Class<T>,
): StateViewModelBase<T>(viewModelClass) where T : AddCardViewModel {

    /**
     * Activity result callback listener
     *
     * @param requestCode activity request code
     * @param resultCode activity result code
     * @param data activity result data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Work runs on Dispatchers.IO in the view model's scope, so it is cancelled with the view
        // model and LiveData must be updated with postValue.
        current().let { viewModel ->
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // A missing selected card passes a null id through; results other than Success or
                // Failure change nothing.
                when (val result = viewModel.redirectHandler.execute(viewModel.selectedCard?.id, requestCode, data)) {
                    is PaymentMethodDeleteResult.Success -> {
                        // verifyAddedPaymentMethod returns the same way whether or not the card
                        // was found, so the success event and onFinished always follow it.
                        viewModel.verifyAddedPaymentMethod(viewModel.selectedCard?.id)
                        viewModel.trackAnalytics.trackEvent(AddCardSuccessEvent)
                        viewModel.events.postValue(Resource(BlankErrorEvent))
                        viewModel.successEvent.postValue(Resource(BlankErrorEvent))
                        viewModel.onFinished.invoke()
                    }
                    is PaymentMethodDeleteResult.Failure -> {
                        viewModel.clearErrors()
                        viewModel.trackAnalytics.trackEvent(AddCardFailureEvent)
                        viewModel.events.postValue(Resource(BlankErrorEvent))
                        viewModel.state.postValue(Resource(ErrorState()))
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
