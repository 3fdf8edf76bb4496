/*
 * Holds the paused state of requestBooking between resumptions: one spilled value, the last result
 * and a step label. When resumed, it calls that method again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.offer

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of [OfferViewModelImpl.requestBooking].
 */
internal class RequestBookingContinuation(
    val viewModel: OfferViewModelImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var spilledValue: Any? = null

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit and keeps the lower bits, so label 3 becomes -2147483645.
        this.label = this.label or Int.MIN_VALUE
        return viewModel.requestBooking(this)
    }
}
