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
     * p1 is the date-time handed to goToTimePicker, and p2 is the caller's continuation. The
     * result may be the suspension marker, not a value.
     */
    override fun invoke(p1: java.time.ZonedDateTime, p2: Continuation<*>): Any? =
        (receiver as BookingScreen).goToTimePicker(p1, p2)
}
