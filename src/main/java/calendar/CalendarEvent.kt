package calendar

import com.belronex.core.domain.model.address.DomainAddress

import java.time.ZonedDateTime

/** An entry to add to the user's calendar. */
data class CalendarEvent(
    val title: String,
    val description: String,
    val start: ZonedDateTime?,
    val location: DomainAddress?,
)
