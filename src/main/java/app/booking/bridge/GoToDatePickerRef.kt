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
     * p1 and p2 go to goToDatePicker in the same order, and p3 is the caller's continuation. The
     * result may be the suspension marker, not a value.
     */
    override fun invoke(p1: java.time.ZonedDateTime, p2: java.time.ZonedDateTime, p3: Continuation<*>): Any? =
        (receiver as BookingScreen).goToDatePicker(p1, p2, p3)
}
