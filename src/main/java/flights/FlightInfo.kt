package flights

import java.time.ZonedDateTime

/** The flight a pickup waits for. */
data class FlightInfo(
    val number: String? = null,
    val airline: String? = null,
    val arrivalTime: ZonedDateTime? = null,
    val terminal: String? = null,
)
