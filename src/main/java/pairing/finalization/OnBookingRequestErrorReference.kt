/*
 * When invoked, this function object first clears the view model's error state synchronously. It
 * then launches onBookingRequestErrorCoroutine on the IO dispatcher in viewModelScope.
 */
package pairing.finalization

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Bound reference to the view model's onBookingRequestError
internal class OnBookingRequestErrorReference(private val viewModel: PairingFinalizationViewModelImpl) : () -> Unit {
    override fun invoke() {
        viewModel.clearErrorState()
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onBookingRequestErrorCoroutine() }
    }
}
