/*
 * Formats a zoned date in the default locale's medium date style; the time part is dropped.
 */
package formatting

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** A date as the user's locale writes it, e.g. "12 Mar 2025". */
class DateFormatter {
    fun format(date: ZonedDateTime): String = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
}
