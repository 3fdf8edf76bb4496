/*
 * Runs ToolbarActionCoroutine on the IO dispatcher in viewModelScope, so the save is cancelled
 * when the view model is cleared.
 */
package app.address

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

fun LaunchAddressCoroutine(addressViewModel: AddressViewModel) =
    addressViewModel.viewModelScope.launch(
        Dispatchers.IO
    ) {
        ToolbarActionCoroutine(
            addressViewModel
        )
    }
