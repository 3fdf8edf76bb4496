/*
 * Forwards each call to refresh on the held PaymentMethodRefresher as a () -> Unit callback.
 */
package app.booking.bridge

import app.payment.PaymentMethodRefresher

class PaymentMethodUpdatedRefreshAction(private val receiver: PaymentMethodRefresher) : () -> Unit {
    override fun invoke() = receiver.refresh()
}
