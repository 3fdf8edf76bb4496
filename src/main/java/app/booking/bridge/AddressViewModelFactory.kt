/*
 * Gets the PickupViewModel kept in the given ViewModelStore, and calls the injected factory only
 * when the store has no instance under this key.
 */
package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.ViewModelFactory
import app.pickup.PickupViewModel

class AddressViewModelFactory(private val owner: ViewModelStore, private val factory: ViewModelFactory<PickupViewModel>) : Function0<PickupViewModel> {
    override fun invoke(): PickupViewModel {
        val modelClass = PickupViewModel::class.java
        val canonicalName =
            modelClass.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // This key matches ViewModelProvider's default, so a plain get(PickupViewModel) on the
        // same store returns this same instance.
        return ViewModelProvider(owner, factory)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass]
    }
}
