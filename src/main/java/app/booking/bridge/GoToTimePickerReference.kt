/*
 * Suspend invoke operator that passes the given ZonedDateTime unchanged to the booking screen's
 * goToTimePicker.
 */
package app.booking.bridge

import app.intents.BookingScreen
import java.time.ZonedDateTime

class GoToTimePickerReference(private val target: BookingScreen) {
    suspend operator fun invoke(date: ZonedDateTime) = target.goToTimePicker(date)
}
