package app.booking.bridge

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.ViewModelFactory
import app.offer.OfferViewModelImpl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Resolves the `OfferViewModelImpl` from a `ViewModelStore` through
 * `androidx.lifecycle.ViewModelProvider`.
 */
internal class TrackerViewModelProviderTwo(
    private val owner: ViewModelStore,
    private val factory: ViewModelFactory<OfferViewModelImpl>,
) : Lambda<OfferViewModelImpl>(0),
    Function0<OfferViewModelImpl> {
    // Reuses the view model stored under the default key, or creates and stores one with the factory.
    override fun invoke(): OfferViewModelImpl =
        ViewModelProvider(owner, factory).get(OfferViewModelImpl::class.java)
}
