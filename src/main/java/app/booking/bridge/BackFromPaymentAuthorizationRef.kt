package app.booking.bridge

import app.intents.BookingScreen
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingScreen::onBackFromPaymentAuthorizationPressed`.
 */
internal class BackFromPaymentAuthorizationRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        1,
        receiver,
        BookingScreen::class.java,
        "onBackFromPaymentAuthorizationPressed",
        "onBackFromPaymentAuthorizationPressed(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function1<Continuation<*>, Any?> {
    /**
     * Forwards the caller's continuation. A non-BookingScreen receiver fails at the cast, and
     * the result may be the suspension marker.
     */
    override fun invoke(continuation: Continuation<*>): Any? = (receiver as BookingScreen).onBackFromPaymentAuthorizationPressed(continuation)
}
