/*
 * Callback that launches a new PairingChipSelectedAction on the IO dispatcher in viewModelScope,
 * tied to the view model's lifetime.
 */
package app.pickup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PairingChipSelectedFunction(private val viewModel: PickupViewModel) : Function0<Unit> {

    override fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) { PairingChipSelectedAction(viewModel)() }
    }
}
