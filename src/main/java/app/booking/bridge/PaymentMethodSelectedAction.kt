/*
 * Lets onPaymentMethodSelected on the held offer view model serve as a () -> Unit callback.
 */
package app.booking.bridge

import app.offer.OfferViewModelImpl

class PaymentMethodSelectedAction(private val receiver: OfferViewModelImpl) : () -> Unit {
    override fun invoke() = receiver.onPaymentMethodSelected()
}
