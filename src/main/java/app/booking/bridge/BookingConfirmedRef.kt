package app.booking.bridge

import app.intents.BookingScreen
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingScreen::onBookingConfirmed`.
 */
internal class BookingConfirmedRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        1,
        receiver,
        BookingScreen::class.java,
        "onBookingConfirmed",
        "onBookingConfirmed(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function1<Continuation<*>, Any?> {
    /**
     * continuation is the caller's continuation. If onBookingConfirmed suspends, the suspension marker is
     * returned instead of a value.
     */
    override fun invoke(continuation: Continuation<*>): Any? = (receiver as BookingScreen).onBookingConfirmed(continuation)
}
