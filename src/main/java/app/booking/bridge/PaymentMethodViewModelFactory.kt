/*
 * Supplies the OfferViewModelImpl kept in the given ViewModelStore. The factory builds it only
 * when the store has none, so calls against the same store share one instance.
 */
package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.get
import app.di.ViewModelFactory
import app.offer.OfferViewModelImpl

class PaymentMethodViewModelFactory(private val storeOwner: ViewModelStore, private val factory: ViewModelFactory<OfferViewModelImpl>) :
    () -> OfferViewModelImpl {
    override fun invoke() = ViewModelProvider(storeOwner, factory).get<OfferViewModelImpl>()
}
