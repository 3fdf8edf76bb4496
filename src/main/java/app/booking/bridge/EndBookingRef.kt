package app.booking.bridge

import app.bookingflow.BookingFlowCoordinator
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingFlowCoordinator::end`;
 * receiver = active BookingFlowCoordinator.
 */
internal class EndBookingRef(
    receiver: BookingFlowCoordinator,
) : FunctionReferenceImpl(
        0,
        receiver,
        BookingFlowCoordinator::class.java,
        "end",
        "end()V",
        0,
    ),
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Calls the parameterless, void end of BookingFlowCoordinator, not the suspending end of
     * ElnoViaCoordinator.
     */
    override fun invoke(): Any? = (receiver as BookingFlowCoordinator).end()
}
