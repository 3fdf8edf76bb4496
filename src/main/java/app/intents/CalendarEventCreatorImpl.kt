/*
 * Hands a calendar event to whichever app handles the system insert-event intent, using the
 * context from ContextProvider. It fills the begin time, title, description and location from the
 * event. It launches the intent only if some activity can resolve it, and otherwise logs and
 * returns a Failure instead of throwing.
 */
package app.intents

import android.app.Application
import android.content.Intent
import android.provider.CalendarContract
import app.scheduling.ScheduleRepository
import calendar.CalendarEvent
import errors.DomainError
import extensions.canResolveIntent
import logging.Logging
import providers.ContextProvider
import results.PaymentMethodDeleteResult
import utils.tagFor

class CalendarEventCreatorImpl(
    private val contextProvider: ContextProvider,
) : ScheduleRepository {

    override fun createEvent(event: CalendarEvent): PaymentMethodDeleteResult {
        val context = contextProvider.currentContext()
        // The begin time is epoch seconds times 1000, giving milliseconds: a start of
        // 1,700,000,000 s becomes 1,700,000,000,000 ms. A null start leaves the extra null.
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.start?.toEpochSecond()?.times(1000))
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location?.description)

        return if (context.canResolveIntent(intent)) {
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context is Application) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            PaymentMethodDeleteResult.Success
        } else {
            val message = "Couldn't resolve the intent action: ${intent.action}"
            Logging.d(tagFor(this), message)
            PaymentMethodDeleteResult.Failure(DomainError(message))
        }
    }
}
