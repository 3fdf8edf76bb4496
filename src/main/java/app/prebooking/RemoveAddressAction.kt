/*
 * Removes the via whose id matches the given field from the edit view model's booking and stores
 * the resulting copy. On background coroutines it then redisplays the fields and saves that copy,
 * and separately refreshes pricing.
 */
package app.prebooking

import androidx.lifecycle.viewModelScope
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.presentation.AddressFieldType
import com.belronex.passengerapp.presentation.common.AddressField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveAddressAction(private val viewModel: EditPrebookingViewModel, private val field: AddressFieldType) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException when field is not an AddressField.
        val addressField = field as AddressField
        val booking = viewModel.booking
        // A booking holds at most three vias
        val maxVias = 3
        val vias = booking?.vias
        // A null via list counts as three, so the check passes and the booking gets an empty via
        // list. A list longer than three leaves everything untouched.
        val currentSize = vias?.size ?: maxVias
        if (currentSize <= maxVias) {
            val remainingVias = ArrayList<DomainAddress>()
            vias?.let {
                for (via in it) {
                    if (via.id != addressField.id) {
                        remainingVias.add(via)
                    }
                }
            }
            val copy = booking?.copy(
                vias = remainingVias
            )
            viewModel.booking = copy
            if (copy != null) {
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.displayFields(copy)
                    viewModel.saveBookingUseCase.execute(copy)
                }
            }
            // Runs even when the booking is null, and independently of the save job, so the two
            // may finish in either order.
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                viewModel.refreshPricing()
            }
        }
    }
}
