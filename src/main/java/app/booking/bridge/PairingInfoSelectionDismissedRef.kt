package app.booking.bridge

import app.bookingflow.BookingFlowCoordinator
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingFlowCoordinator::onPairingInfoSelectionDismissed`.
 */
internal class PairingInfoSelectionDismissedRef(
    receiver: BookingFlowCoordinator,
) : FunctionReferenceImpl(
        1,
        receiver,
        BookingFlowCoordinator::class.java,
        "onPairingInfoSelectionDismissed",
        "onPairingInfoSelectionDismissed(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    suspend () -> Any? {
    /**
     * Runs the target in the caller's coroutine; the receiver's type is checked where this is built.
     */
    override suspend fun invoke() = (receiver as BookingFlowCoordinator).onPairingInfoSelectionDismissed()
}
