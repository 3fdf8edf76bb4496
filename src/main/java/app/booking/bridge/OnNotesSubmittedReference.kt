/*
 * Adapts the offer view model's onNotesSubmitted to a no-argument callback.
 */
package app.booking.bridge

import app.offer.OfferViewModelImpl

class OnNotesSubmittedReference(private val target: OfferViewModelImpl) : Function0<Unit> {
    override fun invoke() {
        target.onNotesSubmitted()
    }
}
