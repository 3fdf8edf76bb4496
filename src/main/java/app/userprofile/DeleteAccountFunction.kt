/*
 * Exposes account deletion as a plain no-argument function that starts deleteAccountCoroutine on
 * the IO dispatcher.
 */
package app.userprofile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DeleteAccountFunction(private val viewModel: UserProfileViewModel) : () -> Unit {

    override fun invoke() {
        // invoke returns at once, and the launched job belongs to viewModelScope, so clearing the
        // view model cancels it.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            deleteAccountCoroutine(viewModel)
        }
    }
}
