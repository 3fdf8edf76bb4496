/*
 * Yields the PairingFinalizationViewModelImpl from the given ViewModelStore. A fresh
 * ViewModelProvider is built on each call, but the store caches the instance, so the factory runs
 * only on the first lookup.
 */
package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.get
import app.di.ViewModelFactory
import pairing.finalization.PairingFinalizationViewModelImpl

class DestinationViewModelProvider(private val storeOwner: ViewModelStore, private val factory: ViewModelFactory<PairingFinalizationViewModelImpl>) :
    () -> PairingFinalizationViewModelImpl {
    override fun invoke() =
        ViewModelProvider(storeOwner, factory).get<PairingFinalizationViewModelImpl>()
}
