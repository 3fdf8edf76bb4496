/*
 * Binds one receiver to OfferViewModelImpl.onCaltaRixSubmitted as a zero-argument function; its
 * body matches CaltaRixSubmittedRefOne.
 */
package app.booking.bridge

import app.offer.OfferViewModelImpl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `OfferViewModelImpl::onCaltaRixSubmitted`.
 */
internal class CaltaRixSubmittedRefTwo(
    receiver: Any?,
) : FunctionReferenceImpl(
        0,
        receiver,
        OfferViewModelImpl::class.java,
        "onCaltaRixSubmitted",
        "onCaltaRixSubmitted()V",
        0,
    ),
    Function0<Any?> {
    override fun invoke(): Any? {
        // Null or any receiver that is not an OfferViewModelImpl fails at this cast.
        val viewModel = receiver as OfferViewModelImpl
        viewModel.onCaltaRixSubmitted()
        // Unit is returned explicitly because the target is void.
        return Unit
    }
}
