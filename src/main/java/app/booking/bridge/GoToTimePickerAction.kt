/*
 * Suspends on goToTimePicker of the held BookingScreen with the given time and passes back the
 * CardLookupResult it yields unchanged.
 */
package app.booking.bridge

import app.intents.BookingScreen
import java.time.ZonedDateTime
import results.CardLookupResult

class GoToTimePickerAction(private val receiver: BookingScreen) : suspend (ZonedDateTime) -> CardLookupResult<ZonedDateTime> {
    override suspend fun invoke(zonedDateTime: ZonedDateTime) =
        receiver.goToTimePicker(zonedDateTime)
}
