/*
 * Builds the pairing finalization view model in a given store through the injected factory, under
 * the store's default key.
 */
package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.ViewModelFactory
import pairing.finalization.PairingFinalizationViewModelImpl

/**
 * Returns the store's existing instance, calling factory only when none is stored yet.
 */
class PairingFinalizationViewModelFactory(private val owner: ViewModelStore, private val factory: ViewModelFactory<PairingFinalizationViewModelImpl>) : Function0<PairingFinalizationViewModelImpl> {
    override fun invoke(): PairingFinalizationViewModelImpl {
        val modelClass = PairingFinalizationViewModelImpl::class.java
        // Classes without a canonical name fail here with the same check and message that
        // ViewModelProvider.get(Class) uses.
        val canonicalName =
            modelClass.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Uses the same key as ViewModelProvider.get(Class), so plain lookups share this instance.
        return ViewModelProvider(owner, factory)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass]
    }
}
