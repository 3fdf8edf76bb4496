/*
 * Callers branch on Success, reading its amount, or on the single Failure object.
 */
package zt

/** The answer to sending a tip: the amount the booking now carries, or the failure. */
sealed class TipResult {
    class Success(val amount: Double) : TipResult()
    object Failure : TipResult()
}
