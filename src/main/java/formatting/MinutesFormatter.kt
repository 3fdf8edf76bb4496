/*
 * Rounds fractional minutes to an Int; ties round up, so 2.5 gives 3.
 */
package formatting

import kotlin.math.roundToInt

/** Whole minutes, rounded to the nearest (1.5 gives 2). */
object MinutesFormatter {
    @JvmStatic fun round(minutes: Double) = minutes.roundToInt()
}
