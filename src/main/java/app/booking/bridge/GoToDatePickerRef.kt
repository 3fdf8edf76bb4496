package app.booking.bridge

import app.intents.BookingScreen
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingScreen::goToDatePicker`;
 * receiver = `BookingScreen`.
 */
internal class GoToDatePickerRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        3,
        receiver,
        BookingScreen::class.java,
        "goToDatePicker",
        "goToDatePicker(Ljava/time/ZonedDateTime;Ljava/time/ZonedDateTime;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function3<java.time.ZonedDateTime, java.time.ZonedDateTime, Continuation<*>, Any?> {
    /**
     * start and end go to goToDatePicker in the same order, and continuation is the caller's. The
     * result may be the suspension marker, not a value.
     */
    override fun invoke(start: java.time.ZonedDateTime, end: java.time.ZonedDateTime, continuation: Continuation<*>): Any? =
        (receiver as BookingScreen).goToDatePicker(start, end, continuation)
}
