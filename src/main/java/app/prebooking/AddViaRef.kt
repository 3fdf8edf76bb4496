/*
 * Adds one empty address to the end of the booking's via list when fewer than three vias are
 * present. It then replaces the view model's booking with a copy holding the longer list and runs
 * updateAddedVia with that copy on a background coroutine.
 */
package app.prebooking

import androidx.lifecycle.viewModelScope
import com.belronex.core.domain.model.address.DomainAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddViaRef(private val receiver: EditPrebookingViewModel) : () -> Unit {
    override fun invoke() {
        val booking = receiver.booking
        val vias = booking?.vias
        val currentSize = vias?.size ?: 0
        // A booking holds at most three vias
        val maxVias = 3
        // A null booking or null via list counts as zero vias. Example: two vias give size 2, so a
        // third is appended, while three vias skip everything.
        if (currentSize < maxVias) {
            val newVias = ArrayList<DomainAddress>()
            vias?.let {
                for (via in it) {
                    newVias.add(via)
                }
            }
            val newAddress = DomainAddress()
            newVias.add(newAddress)
            receiver.booking = booking?.copy(
                vias = newVias
            )
            val updated = receiver.booking
            updated?.let {
                receiver.viewModelScope.launch(Dispatchers.Default) {
                    updateAddedVia(receiver, it)
                }
            }
        }
    }
}
