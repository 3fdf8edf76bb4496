/*
 * Binds a BookingFlowCoordinator to goToFinalization so the call can be stored and run later as a
 * zero-argument function.
 */
package app.booking.bridge

import app.bookingflow.BookingFlowCoordinator
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingFlowCoordinator::goToFinalization`;
 * receiver = active BookingFlowCoordinator.
 */
internal class GoToFinalizationRef(receiver: BookingFlowCoordinator) :
    FunctionReferenceImpl(
        0,
        receiver,
        BookingFlowCoordinator::class.java,
        "goToFinalization",
        "goToFinalization()V",
        0,
    ),
    Function0<Any?> {
    /**
     * The typed constructor keeps this cast in line with the bound receiver; the void call gives
     * Unit.
     */
    override fun invoke(): Any? = (receiver as BookingFlowCoordinator).goToFinalization()
}
