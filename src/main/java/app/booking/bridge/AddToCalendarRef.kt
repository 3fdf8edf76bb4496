package app.booking.bridge

import app.intents.BookingScreen
import com.belronex.core.domain.model.calendar.DomainEvent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference `BookingScreen::addToCalendar`;
 * receiver = the active `BookingScreen`, called with a [DomainEvent] to add a calendar entry.
 */
internal class AddToCalendarRef(
    receiver: Any?,
) : FunctionReferenceImpl(
        1,
        receiver,
        BookingScreen::class.java,
        "addToCalendar",
        "addToCalendar(Lcom/belronex/core/domain/model/calendar/DomainEvent;)Lcom/belronex/core/result/EmptyResult;",
        0,
    ),
    kotlin.jvm.functions.Function1<DomainEvent, Any?> {
    /**
     * Casts the stored receiver on each call, so a null or non-BookingScreen receiver fails here.
     * The EmptyResult from addToCalendar comes back untyped as Any?.
     */
    override fun invoke(event: DomainEvent): Any? = (receiver as BookingScreen).addToCalendar(event)
}
