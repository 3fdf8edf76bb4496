/*
 * A single-method callback, usable as a lambda, that reloads state.
 */
package app.payment

/** What reloads when the booking's payment method is updated (PaymentMethodUpdatedRefreshAction). */
fun interface PaymentMethodRefresher {
    fun refresh()
}
