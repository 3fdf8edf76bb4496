/*
 * Logs the user out through the session store on the IO dispatcher, then records a success or
 * failure analytics event depending on the logout result.
 */
package app.userprofile

import androidx.lifecycle.viewModelScope
import bf.LogoutFailureEvent
import bf.LogoutSuccessEvent
import results.PaymentMethodDeleteResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class LogoutFunction(private val viewModel: UserProfileViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // The logout result uses the payment-method delete result type, and its success and
            // failure cases each track their own event.
            when (val logoutResponse = viewModel.sessionStore.logout()) {
                is PaymentMethodDeleteResult.PaymentMethodDeleteSuccess -> {
                    viewModel.trackAnalyticsEventUseCase.track(LogoutSuccessEvent)
                }
                is PaymentMethodDeleteResult.PaymentMethodDeleteFailure -> {
                    viewModel.trackAnalyticsEventUseCase.track(LogoutFailureEvent)
                }
            }
        }
    }

}
