/*
 * Runs onPaymentMethodSelected first, then updatePaymentMethod, on the held offer view model each
 * time it is invoked.
 */
package app.booking.bridge

import app.offer.OfferViewModelImpl

class PaymentMethodUpdatedAction(private val receiver: OfferViewModelImpl) : () -> Unit {
    override fun invoke() {
        receiver.onPaymentMethodSelected()
        receiver.updatePaymentMethod()
    }
}
