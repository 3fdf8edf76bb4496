/*
 * Contract for adding a calendar event, reporting success or failure.
 */
package app.intents

import calendar.CalendarEvent
import results.PaymentMethodDeleteResult

interface CalendarEventCreator {
    fun createEvent(event: CalendarEvent): PaymentMethodDeleteResult
}
