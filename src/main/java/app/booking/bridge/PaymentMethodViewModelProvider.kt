/*
 * Looks up the OfferViewModelImpl in the given ViewModelStore through a new ViewModelProvider on
 * each call. The store keeps the instance, so the factory runs only the first time.
 */
package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.get
import app.di.ViewModelFactory
import app.offer.OfferViewModelImpl

class PaymentMethodViewModelProvider(private val storeOwner: ViewModelStore, private val factory: ViewModelFactory<OfferViewModelImpl>) :
    () -> OfferViewModelImpl {
    override fun invoke() = ViewModelProvider(storeOwner, factory).get<OfferViewModelImpl>()
}
