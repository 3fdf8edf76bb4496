package app.booking.bridge

import app.bookingflow.BookingFlowCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingFlowCoordinator::onPairingInfoSelectionDismissed`.
 */
internal class PairingInfoSelectionDismissedRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        1,
        receiver,
        BookingFlowCoordinator::class.java,
        "onPairingInfoSelectionDismissed",
        "onPairingInfoSelectionDismissed(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function1<Continuation<*>, Any?> {
    /**
     * Forwards p1 as the continuation to the suspending target. A non-BookingFlowCoordinator
     * receiver fails at the cast, and the result may be the suspension marker.
     */
    override fun invoke(p1: Continuation<*>): Any? = (receiver as BookingFlowCoordinator).onPairingInfoSelectionDismissed(p1)
}
