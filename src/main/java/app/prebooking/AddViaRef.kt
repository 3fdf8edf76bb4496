package app.prebooking

import androidx.lifecycle.viewModelScope
import com.belronex.core.domain.model.address.DomainAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddViaRef(private val receiver: EditPrebookingViewModel) : () -> Unit {
    override fun invoke() {
        val earlier2 = receiver.booking
        val vias2 = earlier2?.vias
        // Fewer than three vias allows one more. For example, two becomes three, and at three the
        // click does nothing.
        val currentSize = vias2?.size ?: 0
        // A booking holds at most three vias
        val maxVias = 3
        if (currentSize < maxVias) {
            // A new list is built and a blank address is appended for the user to fill. The
            // booking's existing list is never mutated.
            val mutableList = ArrayList<DomainAddress>()
            val vias3 = earlier2?.vias
            vias3?.let {
                for (it2 in it) {
                    mutableList.add(it2)
                }
            }
            val newAddress = DomainAddress()
            mutableList.add(newAddress)
            receiver.booking = earlier2?.copy(
                vias = mutableList
            )
            val later2 = receiver.booking
            // With no booking, copy yields null and no update is launched.
            later2?.let {
                receiver.viewModelScope.launch(Dispatchers.Default) {
                    updateAddedVia(receiver, it)
                }
            }
        }
    }
}
