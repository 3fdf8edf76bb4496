/*
 * Wraps OfferViewModelImpl.onCaltaRixSubmitted, bound to one receiver, as a zero-argument function
 * value; invoking it makes the call and hands back Unit.
 */
package app.booking.bridge

import app.offer.OfferViewModelImpl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `OfferViewModelImpl::onCaltaRixSubmitted`; receiver =
 * OfferViewModelImpl.
 */
internal class CaltaRixSubmittedRefOne(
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
        // The receiver is typed Any?, so null or any other type fails at this cast before the call
        // is made.
        val viewModel = receiver as OfferViewModelImpl
        viewModel.onCaltaRixSubmitted()
        return Unit
    }
}
