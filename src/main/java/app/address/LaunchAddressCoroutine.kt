package app.address

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sy.r0_2

/**
 * Launched in viewModelScope, so it is cancelled when the view model is cleared.
 */
fun LaunchAddressCoroutine(addressViewModel: AddressViewModel) =
    addressViewModel.viewModelScope.launch(
        r0_2.b
    ) {
        ToolbarActionCoroutine(
            addressViewModel
        )
    }
