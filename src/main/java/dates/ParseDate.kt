/*
 * Tries a zoned parse first, then a local parse placed in timezone or the system zone. Null text,
 * unreadable text or an unknown zone id all give null.
 */
package dates

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/** An ISO-8601 date-time; one without an offset is read in [timezone] (else the device's zone). Null if unreadable. */
fun parseDate(text: String?, timezone: String?): ZonedDateTime? = text?.let {
    runCatching { ZonedDateTime.parse(it) }.getOrNull()
        ?: runCatching { LocalDateTime.parse(it).atZone(timezone?.let(ZoneId::of) ?: ZoneId.systemDefault()) }.getOrNull()
}
