/*
 * Callback that passes the chosen DomainOffer unchanged to the view model's onOfferSelected.
 */
package app.booking.bridge

import booking.BookingViewModel
import com.belronex.core.domain.model.booking.DomainOffer

class OnOfferSelectedReference(private val target: BookingViewModel) : Function1<DomainOffer, Unit> {
    override fun invoke(offer: DomainOffer) {
        target.onOfferSelected(offer)
    }
}
