/*
 * Aliases KeyProvider to the price formatter and TimeFormatter to the shared date formatter, and
 * declares an on-demand time source.
 */
package ao

import java.time.ZonedDateTime

typealias KeyProvider = formatting.PriceFormatter

/** A point in time that is worked out when it is asked for, e.g. "half an hour from now". */
fun interface DateTimeProvider {
    fun get(): ZonedDateTime
}

typealias TimeFormatter = com.belronex.passengerapp.presentation.common.DateTimeFormatter
