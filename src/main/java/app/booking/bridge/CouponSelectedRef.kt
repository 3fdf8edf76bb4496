package app.booking.bridge

import androidx.lifecycle.viewModelScope
import app.offer.FetchCouponCoroutine
import app.offer.OfferViewModelImpl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `OfferViewModelImpl::onCouponSelected`;
 * receiver = OfferViewModelImpl.
 */
internal class CouponSelectedRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        0,
        receiver,
        OfferViewModelImpl::class.java,
        "onCouponSelected",
        "onCouponSelected()V",
        0,
    ),
    Function0<Any?> {
    // Launches the coupon coroutine in the view model's scope, then refreshes the offers.
    override fun invoke(): Any? {
        val viewModel = receiver as OfferViewModelImpl
        // The offers are refreshed once the coupon coroutine has fetched the coupon. The
        // coroutine is cancelled along with viewModelScope.
        viewModel.viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            FetchCouponCoroutine(viewModel)()
            viewModel.refreshOffers()
        }
        // Unit is returned explicitly because Function0<Any?> needs a value.
        return Unit
    }
}
