/*
 * A fun interface, so a lambda can turn a day into picker text.
 */
package tl

import java.time.ZonedDateTime

/** The text that a picker shows for a day. */
fun interface StringProvider {
    fun get(day: ZonedDateTime): String
}
