/*
 * Launches OnDeliveryAddressSetCoroutine on the IO dispatcher in the view model's scope. Invoke
 * returns at once, and clearing that view model cancels the work.
 */
package app.booking.bridge

import androidx.lifecycle.viewModelScope
import app.favourites.FavouritesViewModel
import app.favourites.OnDeliveryAddressSetCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeliveryAddressSetAction(private val receiver: FavouritesViewModel) : () -> Unit {
    override fun invoke() {
        receiver.viewModelScope.launch(Dispatchers.IO, block = OnDeliveryAddressSetCoroutine(receiver, null))
    }
}
