/*
 * Wraps BookingScreen members as suspend function objects for the pre-booking edit and details
 * screens. The date and time pickers return the screen's CardLookupResult of a ZonedDateTime
 * unchanged.
 */
package app.booking.bridge

import app.intents.BookingScreen
import java.time.ZonedDateTime
import results.CardLookupResult

/** The pre-booking screens' steps on the booking screen: back, the day and time pickers (the edit's and the details'), and the summary's close. */
class GoBackFromPrebookingReference(private val screen: BookingScreen) : suspend () -> Unit {
    override suspend fun invoke() = screen.navigateBack()
}

class GoToPrebookingDateReference(private val screen: BookingScreen) : suspend (ZonedDateTime, ZonedDateTime) -> CardLookupResult<ZonedDateTime> {
    override suspend fun invoke(start: ZonedDateTime, end: ZonedDateTime) = screen.goToDatePicker(start, end)
}

class GoToPrebookingTimeReference(private val screen: BookingScreen) : suspend (ZonedDateTime) -> CardLookupResult<ZonedDateTime> {
    override suspend fun invoke(date: ZonedDateTime) = screen.goToTimePicker(date)
}

class GoBackFromPrebookingDetailsReference(private val screen: BookingScreen) : suspend () -> Unit {
    /**
     * Going back from the details runs the screen's onBookingConfirmationDismissed rather than
     * navigateBack, so it takes that path and not the edit's back step.
     */
    override suspend fun invoke() = screen.onBookingConfirmationDismissed()
}

class GoToPrebookingDetailsDateReference(private val screen: BookingScreen) : suspend (ZonedDateTime, ZonedDateTime) -> CardLookupResult<ZonedDateTime> {
    /**
     * Forwards to the same picker as the edit's wrapper, so both screens get the picker's
     * behaviour and the same kind of result.
     */
    override suspend fun invoke(start: ZonedDateTime, end: ZonedDateTime) = screen.goToDatePicker(start, end)
}

class GoToPrebookingDetailsTimeReference(private val screen: BookingScreen) : suspend (ZonedDateTime) -> CardLookupResult<ZonedDateTime> {
    override suspend fun invoke(date: ZonedDateTime) = screen.goToTimePicker(date)
}
