/*
 * Binds a BookingFlowCoordinator to its onDestinationDismissed call as a zero-argument function
 * value.
 */
package app.booking.bridge

import app.bookingflow.BookingFlowCoordinator
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingFlowCoordinator::onDestinationDismissed`.
 */
internal class DestinationDismissedRef(
    receiver: BookingFlowCoordinator,
) : FunctionReferenceImpl(
        0,
        receiver,
        BookingFlowCoordinator::class.java,
        "onDestinationDismissed",
        "onDestinationDismissed()V",
        0,
    ),
    Function0<Any?> {
    override fun invoke(): Any? {
        // The constructor takes a BookingFlowCoordinator, so this cast matches what was bound, and
        // the void target gives Unit.
        return (receiver as BookingFlowCoordinator).onDestinationDismissed()
    }
}
