/*
 * Supplies the PairingFinalizationViewModelImpl kept in the given ViewModelStore. The factory
 * creates it only when the store holds none yet, so repeated calls against one store return the
 * same instance.
 */
package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.get
import app.di.ViewModelFactory
import pairing.finalization.PairingFinalizationViewModelImpl

class DestinationViewModelFactory(private val storeOwner: ViewModelStore, private val factory: ViewModelFactory<PairingFinalizationViewModelImpl>) :
    () -> PairingFinalizationViewModelImpl {
    override fun invoke() =
        ViewModelProvider(storeOwner, factory).get<PairingFinalizationViewModelImpl>()
}
