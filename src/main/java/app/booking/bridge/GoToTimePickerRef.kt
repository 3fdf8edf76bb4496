package app.booking.bridge

import app.intents.BookingScreen
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingScreen::goToTimePicker`;
 * receiver = `BookingScreen`.
 */
internal class GoToTimePickerRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        2,
        receiver,
        BookingScreen::class.java,
        "goToTimePicker",
        "goToTimePicker(Ljava/time/ZonedDateTime;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    kotlin.jvm.functions.Function2<java.time.ZonedDateTime, Continuation<*>, Any?> {
    /**
     * date is the date-time handed to goToTimePicker, and continuation is the caller's. The
     * result may be the suspension marker, not a value.
     */
    override fun invoke(date: java.time.ZonedDateTime, continuation: Continuation<*>): Any? =
        (receiver as BookingScreen).goToTimePicker(date, continuation)
}
