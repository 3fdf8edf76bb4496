package app.booking.bridge

import app.offer.OfferViewModelImpl

class DateSelectedAction(private val receiver: OfferViewModelImpl) : () -> Unit {
    override fun invoke() {
        // Drop every cached fare before the offers are rebuilt for the new date.
        for (entry in receiver.offers.entries) {
            entry.value.fare = null
        }
        // Items are rebuilt from the fare-less offers before the date is fetched and states
        // updated.
        receiver.updateOfferItems()
        receiver.updateSchedule()
        receiver.updateBookButton()
    }
}
