/*
 * Small java.time helpers: pairing two nullable values, moving an instant into a named zone, and
 * converting between ZonedDateTime and java.util.Date.
 */
package util

import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/** [combine] of both values, or null when either is missing. */
inline fun <A : Any, B : Any, R> combine(first: A?, second: B?, combine: (A, B) -> R): R? =
    if (first != null && second != null) combine(first, second) else null

/** The same instant in [timezone] (an id such as "Europe/Amsterdam"); unchanged without one. */
fun ZonedDateTime.atTimezone(timezone: String?): ZonedDateTime = timezone?.let { withZoneSameInstant(ZoneId.of(it)) } ?: this

fun ZonedDateTime.toDate(): Date = Date.from(toInstant())

/**
 * Uses the device's default zone, so devices in different zones get different results.
 */
fun Date.toZonedDateTime(): ZonedDateTime = toInstant().atZone(ZoneId.systemDefault())
