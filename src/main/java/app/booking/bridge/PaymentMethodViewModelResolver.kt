/*
 * Resolves the OfferViewModelImpl from the given ViewModelStore, and the factory creates it only
 * if the store has none. Later calls get the stored instance.
 */
package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.get
import app.di.ViewModelFactory
import app.offer.OfferViewModelImpl

class PaymentMethodViewModelResolver(private val storeOwner: ViewModelStore, private val factory: ViewModelFactory<OfferViewModelImpl>) :
    () -> OfferViewModelImpl {
    override fun invoke() = ViewModelProvider(storeOwner, factory).get<OfferViewModelImpl>()
}
