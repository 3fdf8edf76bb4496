package app.userprofile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sy.r0_2

class DeleteAccountFunction(private val viewModel: UserProfileViewModel) : () -> Unit {

    /**
     * Returns at once; the work is cancelled if the ViewModel is cleared.
     */
    override fun invoke() {
        viewModel.viewModelScope.launch(r0_2.b) {
            deleteAccountCoroutine(viewModel)
        }
    }
}
