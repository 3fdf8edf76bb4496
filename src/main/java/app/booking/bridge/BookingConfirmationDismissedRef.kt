package app.booking.bridge

import app.intents.BookingScreen
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingScreen::onBookingConfirmationDismissed`.
 */
internal class BookingConfirmationDismissedRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        1,
        receiver,
        BookingScreen::class.java,
        "onBookingConfirmationDismissed",
        "onBookingConfirmationDismissed(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function1<Continuation<*>, Any?> {
    /**
     * Forwards the caller's continuation. The result is either the value or the coroutine
     * suspension marker, so callers must not unwrap it.
     */
    override fun invoke(continuation: Continuation<*>): Any? = (receiver as BookingScreen).onBookingConfirmationDismissed(continuation)
}
